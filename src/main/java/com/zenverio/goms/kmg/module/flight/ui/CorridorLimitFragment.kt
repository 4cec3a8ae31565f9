/*
 * Shows the flow limits of one named corridor as a pull-to-refresh list fed by
 * CorridorLimitViewModel's LiveData. Loads start from onResume and onHiddenChanged through
 * getData. getData goes ahead only when the parent CorridorLimitMainFragment reports this corridor
 * visible and RequestThrottler allows the key built from TAG and the corridor name;
 * pull-to-refresh skips both checks. Each LiveData value flags new items against the previous
 * list, refills the adapter's list, pushes tab counts to the parent and records a throttle
 * timestamp.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.RequestThrottler
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.flight.airlinesearch.CorridorLimitViewModel
import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel
import com.zenverio.goms.kmg.module.flight.ui.adapter.CorridorLimitAdapter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

class CorridorLimitFragment : BaseFragment<CorridorLimitViewModel>() {
    companion object CorridorLimitFactory {
        private const val corridorNameKey = "corridorNameKey"
        private const val modelKey = "modelKey"
        /**
         * The model, when given, travels as a Gson JSON string in the arguments and is parsed back
         * in onViewCreated; a null model just leaves that key out.
         */
        fun newInstance(corridorName: String, model: CorridorLimitModel?): CorridorLimitFragment {
            val fragment = CorridorLimitFragment()
            val arg = Bundle()
            arg.putString(corridorNameKey, corridorName)
            if (model != null) arg.putString(modelKey, GsonUtils.toJson(model))
            fragment.arguments = arg
            return fragment
        }
    }

    private lateinit var mViewModel: CorridorLimitViewModel
    private lateinit var mCorridorName: String
    private lateinit var mTimeOutKey: String

    override fun obtainViewModel(): CorridorLimitViewModel {
        mViewModel = ViewModelProviders.of(this).get(CorridorLimitViewModel::class.java)
        return mViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mCorridorName = arguments?.getString(corridorNameKey, "") ?: ""
        // The key is distinct per corridor, so tabs of different corridors throttle independently;
        // onDestroyView clears this same key.
        mTimeOutKey = "$TAG-$mCorridorName"
        // 上一次请求的时间戳
        val throttle = RequestThrottler.getInstance()
        throttle.resetTimestamp(mTimeOutKey)
        return inflater.inflate(R.layout.fragment_corridor_limit_list, container, false)
    }

    override fun onDestroyView() {
        // 上一次请求的时间戳
        val throttle = RequestThrottler.getInstance()
        throttle.clearTimestamp(mTimeOutKey)
        super.onDestroyView()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()


        // 如果 model 存在, 则将其显示
        val model = arguments?.getString(modelKey, null)
        if (model != null) {
            // Setting the value fires the observer registered in initView, so initView must run
            // first; the timestamp is recorded under the key getData checks before onResume calls
            // getData.
            mViewModel.corridorLimitLiveData.value = GsonUtils.fromJson(model, CorridorLimitModel::class.java)
            val throttle = RequestThrottler.getInstance()
            throttle.recordTimestamp(mTimeOutKey)
        }

    }

    private fun getData() {
        if (visibleToUser()) {
            val throttle = RequestThrottler.getInstance()
            if (throttle.shouldAllow(mTimeOutKey)) {
                // Passes false here and true from pull-to-refresh, the two call paths of
                // loadCorridorLimit in this class.
                mViewModel.loadCorridorLimit(mCorridorName, false)
            }
        }
    }


    private fun initView() {
        // 下拉刷新控件
        val ptrFrameLayout = view!!.findViewById<MyPtrFrameLayout>(R.id.mPtrLayout)
        ptrFrameLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Judges whether a pull may start from the RecyclerView instead of the content
                // view the library passes in.
                return super.checkCanDoRefresh(frame, view!!.findViewById<RecyclerView>(R.id.limitRecyclerView), header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mViewModel.loadCorridorLimit(mCorridorName, true)
            }
        })

        // 对象数组
        val list = java.util.ArrayList<CorridorLimitModel.LimitModel>()
        // adapter
        val adapter = CorridorLimitAdapter(list, object : CorridorLimitAdapter.CorridorItemClickListener {
            override fun onItemClick(position: Int) {
                if (position < 0 || position >= list.size) {
                    return
                }
                // 点击显示详情
                val limitModel = list[position]
                // update_time is multiplied by 1000, so 90 becomes 90000 and a null time becomes
                // 0; a missing id or content falls back to an empty string or "--".
                CorridorAndAirRouteFlightActivity.corridorLauncher(context!!, limitModel.id
                        ?: "", limitModel.content
                        ?: "--", 1000 * (limitModel.update_time ?: 0L))
                if (limitModel.mIsNewMsg) {
                    // Clearing the flag on the shared list object means the next setMessageStatus
                    // pass treats this id as already seen.
                    limitModel.mIsNewMsg = false
                    view!!.findViewById<RecyclerView>(R.id.limitRecyclerView).adapter?.notifyItemChanged(position)
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.limitRecyclerView).adapter = adapter
        mViewModel.corridorLimitLiveData.observe(viewLifecycleOwner, Observer { viewData ->
            setMessageStatus(list, viewData?.items)
            // setMessageStatus has just compared against the old contents, which is why the clear
            // comes after it; a null viewData or null items leaves the list empty.
            list.clear()
            if (viewData != null) {
                val items: List<CorridorLimitModel.LimitModel>? = viewData.items
                if (items != null) {
                    list.addAll(items)
                    val fragment = this.parentFragment
                    if (fragment is CorridorLimitMainFragment) {
                        fragment.setTabCount(viewData.getTabNameAndCount())
                    }
                }
            }
            adapter.notifyDataSetChanged()
            view!!.findViewById<MyPtrFrameLayout>(R.id.mPtrLayout).refreshComplete()
            // Recorded on every delivered value, pull-to-refresh results included, under the key
            // getData checks.
            RequestThrottler.getInstance().recordTimestamp(mTimeOutKey)
        })

        // Errors only end the refresh animation; the list keeps its previous contents.
        mViewModel.exception.observe(viewLifecycleOwner, Observer { throwable ->
            view!!.findViewById<MyPtrFrameLayout>(R.id.mPtrLayout).refreshComplete()
        })
    }

    /**
     * 标记有新消息
     * @param currentList 当前的列表
     * @param newList 新的列表
     */
    private fun setMessageStatus(currentList: MutableList<CorridorLimitModel.LimitModel>, newList: List<CorridorLimitModel.LimitModel>?) {
        // Nothing is flagged when either list is empty, so on the first load each item keeps the
        // mIsNewMsg it arrived with. An item counts as new unless a current item with the same id
        // is not flagged new; e.g. current [A seen, B new] and new [A, B, C] give A seen, B new, C
        // new, so unclicked items stay new.
        if (currentList.isNotEmpty() && !newList.isNullOrEmpty()) {
            // 遍历 newList
            newList.forEach { newLimit ->
                // 是否有新消息
                var isNewMessage = true
                // 遍历 currentList
                currentList.forEach { currentLimit ->
                    if (newLimit.id == currentLimit.id) {
                        if (!currentLimit.mIsNewMsg) {
                            isNewMessage = false
                            // This leaves only the inner lambda for the current element, acting
                            // like continue; isNewMessage cannot turn true again afterwards.
                            return@forEach
                        }
                    }
                }
                // 设置是否为新消息
                newLimit.mIsNewMsg = isNewMessage
            }
        }
    }


    private fun visibleToUser(): Boolean {
        // Requires this fragment to be hosted in CorridorLimitMainFragment, which decides
        // visibility by corridor name.
        val fragment = this.parentFragment as CorridorLimitMainFragment
        return fragment.visibleToUser(mCorridorName)
    }

}
