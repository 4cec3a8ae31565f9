/*
 * Shows paged flight search results in a list and lets the user follow or unfollow flights from
 * it. Query parameters come from the fragment arguments in onCreate, and getdata needs them before
 * it sends any request. The ViewModel's LiveData adds each page it delivers to flightList. The
 * adapter shows that same list, so the code changes items in place and then notifies the adapter.
 * Follow and unfollow results, and results coming back from the detail screen, update the matching
 * items' flags. A pull-to-refresh restarts the search at page 1, and scrolling to the end loads
 * the next page.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.Logger
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult
import com.zenverio.goms.kmg.common.adapter.FlightSearchAdapter
import com.zenverio.goms.kmg.flight.airlinesearch.AttentionViewModel
import com.zenverio.goms.kmg.flight.airlinesearch.FlightSearchViewModel2
import com.zenverio.goms.kmg.model.FlightSearchModel
import com.zenverio.goms.kmg.model.SearchCount
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams
import com.zenverio.goms.kmg.module.flight.ui.FragmentFAttentionListNew
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightNavigator
import com.drakeet.multitype.MultiTypeAdapter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 航班查询结果列表
 */
class FragmentQueryResult : BaseFragment<FlightSearchViewModel2>() {
    /**
     * When this is null, getdata logs and returns without sending a request. It is read from the
     * "key" argument in onCreate and replaced by paramChange.
     */
    private var param: ModelFlightQueryParams? = null
    private lateinit var attentionVM: AttentionViewModel
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * The adapter shows this exact list instance. A refresh clears it and every delivered page is
     * appended to it.
     */
    private val flightList = arrayListOf<FlightSearchModel>()
    /**
     * Page numbers start at 1. A refresh resets the page to 1 and each load-more adds one.
     */
    var page = 1

    // 航班类型
    private val type: String? by lazy { arguments?.getString("type") }

    companion object {
        /**
         * The params are stored under "key" and the type under "type", which is where onCreate and
         * the lazy type property read them.
         */
        fun newInstance(params: ModelFlightQueryParams?, type: String? = null): FragmentQueryResult {
            return FragmentQueryResult().apply {
                arguments = Bundle().apply {
                    putParcelable("key", params)
                    putString("type", type)
                }
            }
        }
    }

    override fun obtainViewModel(): FlightSearchViewModel2 =
            ViewModelProviders.of(this).get(FlightSearchViewModel2::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        param = arguments?.getParcelable("key")
        // This ViewModel is scoped to this fragment, so its follow results only reach this
        // fragment's observers.
        attentionVM = ViewModelProviders.of(this).get(AttentionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_query_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter wraps flightList itself, so adding or clearing items there changes what it
        // displays once it is notified.
        mAdapter = MultiTypeAdapter(flightList)
        mAdapter.register(FlightSearchModel::class.java, FlightSearchAdapter(clickListener))
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // 观察航班列表数据的改变
        viewModel?.flightSearchResults?.observe(viewLifecycleOwner, Observer<List<FlightSearchModel>> { list ->
            flightList.addAll(list)
            // Each delivered list is appended, and whether that page held any items is passed to
            // the load-more listener.
            loadMoreListener.finishLoadMore(list.isEmpty().not())
            mAdapter.notifyDataSetChanged()
            // The empty view appears only when the first page is empty. An empty page 3, for
            // example, leaves the list visible.
            if (page == 1 && list.isEmpty()) {
                this.view!!.findViewById<LinearLayout>(R.id.layout_no_search_result).visibility = View.VISIBLE
                this.view!!.findViewById<MyPtrFrameLayout>(R.id.refresh_layout).visibility = View.GONE
            } else {
                this.view!!.findViewById<LinearLayout>(R.id.layout_no_search_result).visibility = View.GONE
                this.view!!.findViewById<MyPtrFrameLayout>(R.id.refresh_layout).visibility = View.VISIBLE
            }
        })
        // 观察航班搜索结果不同类型的数量
        viewModel?.searchCount?.observe(viewLifecycleOwner, Observer<SearchCount> { t ->
            if (activity is ActivityFlightQueryResult) {
                (activity as ActivityFlightQueryResult).setTabCount(t)
            }
        })

        // 关注航班的结果（批量关注时为逗号分隔的多个fid）
        attentionVM.attentionLiveData.observe(viewLifecycleOwner, Observer<String> { fid ->
            if (!fid.contains(",")) {
                // A single fid marks only the matching item. A comma-separated result, as sent by
                // attentionAll, marks every loaded item as followed.
                flightList.firstOrNull { it.fid == fid }?.apply { isFlightAttention = true }
            } else {
                flightList.forEach { it.isFlightAttention = true }
            }
            mAdapter.notifyDataSetChanged()
            ToastUtil.showToastDebounced(getString(R.string.attention_flight_success))
            // After a successful follow, the refresh time of whichever follow list AirdromeFlags
            // selects is reset.
            if (AirdromeFlags.isNotInMainList()) FragmentFAttentionListNew.resetRefreshTime() else FragmentFAttentionList.resetRefreshTime()
        })
        // 取消关注航班的结果
        attentionVM.cancelAttentionLiveData.observe(viewLifecycleOwner, Observer<String> { fid ->
            flightList.firstOrNull { it.fid == fid }?.apply { isFlightAttention = false }
            mAdapter.notifyDataSetChanged()
            ToastUtil.showToastDebounced(getString(R.string.cancel_attention_flight_success))
            // The same reset happens after an unfollow.
            if (AirdromeFlags.isNotInMainList()) FragmentFAttentionListNew.resetRefreshTime() else FragmentFAttentionList.resetRefreshTime()
        })

        this.view!!.findViewById<MyPtrFrameLayout>(R.id.refresh_layout).setPtrHandler(object : PtrHandler {
            // A pull-to-refresh can start only when the RecyclerView can be pulled down, which
            // means it is scrolled to the top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
                    PtrDefaultHandler.checkContentCanBePulledDown(frame, this@FragmentQueryResult.view!!.findViewById<RecyclerView>(R.id.recycler_view), header)

            // A pull-to-refresh calls getdata with isRefresh true, which resets the page and the
            // list.
            override fun onRefreshBegin(frame: PtrFrameLayout) = getdata()
        })
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(loadMoreListener)
        getdata()
    }

    /**
     * 关注列表中所有可关注且未关注的航班
     */
    fun attentionAll() {
        // Builds the fid string from items that are neither no-processing nor already followed.
        // For example, A (unfollowed), B (followed) and C (no-processing hint) give "A".
        val fidList = flightList
                .filter { it.isNoProcessingHint.not() && it.isFlightAttention.not() }
                .map { it.fid }.joinToString(",")
        // An empty string means nothing is left to follow, so no request is sent.
        if (fidList.isEmpty()) {
            Logger.i(TAG, "fids is empty")
            return
        }
        attentionVM.addAttention(fidList)
    }

    override fun loadingCompleted() {
        super.loadingCompleted()
        // When the base class reports that loading is complete, this also closes the
        // pull-to-refresh header.
        view!!.findViewById<MyPtrFrameLayout>(R.id.refresh_layout).refreshComplete()
    }

    private val loadMoreListener: LoadMoreScrollListener = object : LoadMoreScrollListener() {
        // A load-more calls getdata(false), which requests the next page without clearing the
        // list.
        override fun onLoadMore() = getdata(false)
    }

    private val clickListener = object : FlightSearchAdapter.FlightSearchListener {

        override fun onItemClick(position: Int, model: FlightSearchModel) {
            // Opens the detail screen with the flight's fid and list position. onActivityResult
            // reads that position back under request code 100.
            val intent = requireContext().let { FlightNavigator.createFlightDetailIntent(it, model.fid, position) }
            this@FragmentQueryResult.startActivityForResult(intent, 100)
        }

        override fun onAttentionClick(position: Int, model: FlightSearchModel) {
            // The current flag decides between follow and unfollow. The item itself changes only
            // when the matching LiveData reports success.
            if (model.isFlightAttention.not()) {
                attentionVM.addAttention(model.fid)
            } else attentionVM.cancelAttention(model.fid)
        }
    }

    private fun getdata(isRefresh: Boolean = true) {
        if (param == null) {
            Logger.d(FragmentQueryResult::class.java.simpleName, "param is null")
            return
        }
        // A refresh resets the page to 1, clears the list, re-enables load-more and reloads the
        // tab counts. For example, after two load-mores page is 3, and a refresh sets it back to
        // 1.
        if (isRefresh) {
            page = 1
            flightList.clear()
            loadMoreListener.setLoadMoreEnabled(true)
            viewModel?.loadSearchCount(param!!)
        } else {
            // A load-more only increases the page, so results keep being appended to the loaded
            // ones.
            page += 1
        }
        viewModel?.searchFlights(param!!, type, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val positon = data.getIntExtra("key_item_position", -1)
            // A position of -1 means the result did not carry one, so nothing is updated.
            if (positon == -1) return
            val isFlightAttention = data.getBooleanExtra("key_is_flight_attention", false)
            val isFlightSchedultAttention = data.getBooleanExtra("key_is_flight_schedult_attention", false)
            // The returned position indexes the adapter's items, which are the items in
            // flightList.
            val model = mAdapter.items[positon] as FlightSearchModel
            model.isFlightAttention = isFlightAttention
            // If the schedule follow state changed, the new state is applied to every loaded item
            // of the same flight.
            if (isFlightSchedultAttention != model.isFlightSchedultAttention) {
                updateFlightScheduleAttentionStatusByFlightNum(model.fnum, isFlightSchedultAttention)
            }
            // Only the returned position is notified here.
            mAdapter.notifyItemChanged(positon)
        }

    }

    /**
     * Replaces the search criteria and reloads from page 1 through the refresh path.
     */
    fun paramChange(newParam: ModelFlightQueryParams) {
        this.param = newParam
        getdata()
    }

    /**
     * Sets the schedule follow flag on every FlightSearchModel that isTheSameFlight matches. It
     * does not notify the adapter itself.
     */
    fun updateFlightScheduleAttentionStatusByFlightNum(flightno: String?, isAttention: Boolean) {
        if (mAdapter.items.isEmpty()) return
        mAdapter.items.forEach {
            if (it is FlightSearchModel && it.isTheSameFlight(flightno)) {
                it.isFlightSchedultAttention = isAttention
            }
        }
    }

}
