/*
 * Shows one tab's view of a flight's process nodes in a pull-to-refresh list, reading its data
 * from the host FlightProcessNewActivity. The host picks the tab with an initTabTypeFor method
 * before the view exists. onViewCreated then builds the MultiTypeAdapter and, if the host already
 * holds data, fills it. A pull-down asks the host to reload, and new data comes back through
 * setupProcessData. That method closes the refresh indicator, swaps the adapter items, updates the
 * bound flight header and toggles the empty view.
 */
package com.zenverio.goms.kmg.module.process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.acdm.R.id
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity
import com.zenverio.goms.kmg.databinding.FragmentFlightInfoListBinding
import com.zenverio.goms.kmg.model.json.FlightProcessModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.StateModel
import com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel
import com.zenverio.goms.kmg.module.process.data.FlightInfoModel
import com.zenverio.goms.kmg.module.process.ui.DescriptionAndDivideAdapter
import com.zenverio.goms.kmg.module.process.ui.FlightInfoAdapter
import com.zenverio.goms.kmg.module.process.ui.FlightProcessNewActivity
import com.zenverio.goms.kmg.module.process.ui.ProcessNodeAdapter
import com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/*
    流程Fragment
 */
class ProcessFragment : FragmentBase() {

    /**
     * Tab keys stored in mTabType; they choose which node list of FlightProcessModel is shown and
     * which empty message appears.
     */
    companion object {
        //Tab 我的
        private const val TAB_MINE = 0
        //Tab 所有流程
        private const val TAB_ALL = 1
        //Tab 重点流程
        private const val TAB_KEY = 2
        //Tab VIP服务
        private const val TAB_VIP = 3
    }

    /**
     * Defaults to the mine tab and is read only when data is applied, so a change takes effect on
     * the next setupProcessData call.
     */
    private var mTabType = TAB_MINE
    /**
     * Created in initView, so setupProcessData must not run before onViewCreated.
     */
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mBinding: FragmentFlightInfoListBinding

    //Tab All
    fun initTabTypeForAll() {
        mTabType = TAB_ALL
    }

    //Tab Vip
    fun initTabTypeForVip() {
        mTabType = TAB_VIP
    }

    //Tab Key
    fun initTabTypeForKey() {
        mTabType = TAB_KEY
    }

    //Tab My
    fun initTabTypeForMine() {
        mTabType = TAB_MINE
    }

    private fun enableTopOutFlightNum(flightNum: String?) {
        // Returns early only for a non-null empty number, which keeps the previous text; a null
        // number still reaches the text view.
        if (flightNum != null && flightNum.isEmpty()) return
        val mTextTopOutFlightNum = requireView().findViewById<TextView>(R.id.tvOutFlightNum)
        mTextTopOutFlightNum.text = flightNum
    }

    //从宿主Activity获取流程数据
    private fun getFlightProcessModel(): FlightProcessModel? {
        // Null when the fragment is detached or hosted by another activity, and callers then skip
        // loading data.
        return if (activity is FlightProcessNewActivity) (activity as FlightProcessNewActivity).flightProcessModel else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_process_new, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val mRefreshLayout = requireView().findViewById<PagerPtrLayout>(R.id.refreshLayout)
        mRefreshLayout.disableWhenHorizontalMove(true)
        mRefreshLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, _content: View?, _header: View?): Boolean {
                // Passes the RecyclerView instead of the given content view, so a pull only starts
                // a refresh when the list is scrolled to its top.
                return super.checkCanDoRefresh(frame, requireView().findViewById<RecyclerView>(R.id.processRecyclerView), _header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Asks the host to reload; the indicator is closed later when setupProcessData
                // calls refreshComplete.
                if (activity is FlightProcessNewActivity)
                    (activity as FlightProcessNewActivity).getProcessList()
            }
        })

        //节点点击
        val onNodeClickListener = object : FlightProcessNodeView.OnNodeClickListener {
            override fun onNodeClick(node: View, processNode: ProcessNodeModel) {
                val flight = getFlightProcessModel()?.getCurrent_flight()
                // Launched from the activity, so the result for request code 100 goes to the
                // host's onActivityResult, not to this fragment; missing flight fields are passed
                // as null.
                activity?.startActivityForResult(FlightProcessNodeEditActivity.getIntent(context, processNode, flight?.fnum, flight?.aircraft_num, flight?.parking_num), 100)
            }
        }

        //项添加或删除
        val onAddOrDeleteListener = object : ProcessNodeHelper.StateListListener {
            override fun onStatesLoaded(list: List<StateModel>?) {
                if (activity is FlightProcessNewActivity)
                    (activity as FlightProcessNewActivity).onAddOrDeleteResponse()
            }
        }

        mAdapter = MultiTypeAdapter()

        mAdapter.register(FlightInfoModel::class.java, FlightInfoAdapter())//航班信息
        mAdapter.register(DescriptionAndDivideModel::class.java, DescriptionAndDivideAdapter())//节点description分割线
        // Each model class maps to its own binder, so one list can mix flight info, description
        // dividers and process nodes.
        mAdapter.register(ProcessNodeModel::class.java, ProcessNodeAdapter(onNodeClickListener, onAddOrDeleteListener))//流程节点信息

        requireView().findViewById<RecyclerView>(R.id.processRecyclerView).adapter = mAdapter

        // Fills the list at once when the host already has data; otherwise it waits for the host
        // to call setupProcessData.
        getFlightProcessModel()?.let {
            setupProcessData(it)
        }
    }

    private fun setupViewWithDataStatus(isEmpty: Boolean) {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.processRecyclerView)
        mRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE

        val mListEmptyTextView = requireView().findViewById<View>(R.id.noDataLayout)
        mListEmptyTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE

        if (isEmpty)
            // Only the mine tab gets the no-process-node message; every other tab shows the
            // generic no-data text.
            ViewHelper.setTextViewText(requireView().findViewById<View>(R.id.noDataLayout), getString(if (mTabType == TAB_MINE) R.string.no_process_node else R.string.no_data))
    }

    //根据当前Tab更新流程节点及航班信息
    fun setupProcessData(model: FlightProcessModel?) {
        //刷新完成
        val mRefreshLayout = requireView().findViewById<PagerPtrLayout>(R.id.refreshLayout)
        // Closes the pull-to-refresh indicator on every call, including when model is null.
        mRefreshLayout.refreshComplete()

        //出港航班号
        model?.getOut_flight()?.let { enableTopOutFlightNum(it.fnum) }

        //Adapter更新节点资料
        mAdapter.items = when (mTabType) {
            // A null model yields null here, which the elvis below turns into an empty list.
            TAB_MINE -> model?.getMineNodeItems()
            TAB_ALL -> model?.getAllNodeItems()
            TAB_KEY -> model?.getKeyNodeItems()
            TAB_VIP -> model?.getVipNodeItems()
            else -> model?.getAllNodeItems()
        } ?: arrayListOf()

        // The items list is replaced wholesale, so the whole adapter is redrawn.
        mAdapter.notifyDataSetChanged()

        //航班信息及DataBinding更新资讯
        model?.let {
            //航班信息
            val flightInfoModel = FlightInfoModel(it.getIn_flight()?.fnum, it.getOut_flight()?.fnum, it.getCurrent_flight()?.aircraft_num, it.getCurrent_flight()?.parking_num)

            //databinding刷新
            mBinding.setFlightInfo(flightInfoModel)

            //启用或禁用无资料View
            var listSize = 0
            // Recomputes the size of the same tab's list: TAB_KEY with three key nodes gives 3 and
            // shows the list, while zero shows the empty view.
            when (mTabType) {
                TAB_MINE -> { listSize = it.getMineNodeItems().size }
                TAB_ALL -> { listSize = it.getAllNodeItems().size }
                TAB_KEY -> { listSize = it.getKeyNodeItems().size }
                TAB_VIP -> { listSize = it.getVipNodeItems().size }
            }
            // A null model also ends in the empty view through the elvis branch.
            if (listSize != 0) setupViewWithDataStatus(false) else setupViewWithDataStatus(true)
        } ?: setupViewWithDataStatus(true)
    }
}
