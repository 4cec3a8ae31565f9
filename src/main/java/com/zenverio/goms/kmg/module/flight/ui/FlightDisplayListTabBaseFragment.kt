/*
 * Shows one tab of a paged flight list. It reads a CustomParam from its arguments and fetches
 * pages from IFlightApi once the tab is both visible and its activity is created. Each response is
 * merged into mItems, which the FilterState adapter displays. Pull-down calls downRefresh and
 * reaching the list end calls upRefresh. Both go through getHttpData, which builds the "flight"
 * cursor from an edge row and sends the request via setObservableForApi; display then removes
 * duplicates, advances upPage or downPage and switches the no-data view. Selection and follow
 * flags live on each FlightInfo row and are kept in step with EventBus events (registered from
 * onStart to onDestroy) and with a FlightListFragmentNew parent, which receives selected counts
 * and tab totals. A FlightInfoFlipController drives row flip animations and is rebuilt when the
 * in/out flag changes.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.Logger
import com.zenverio.goms.util.SpannableUtils
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.airport.select.FlightInfoFlipController
import com.zenverio.goms.kmg.airport.select.FlightTabSettings
import com.zenverio.goms.kmg.airport.select.TabFlipController
import com.zenverio.goms.kmg.airport.select.TabPage
import com.zenverio.goms.kmg.flight.listener.FlightRefreshListener
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.SimpleResponseModel
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo
import com.zenverio.goms.kmg.module.flight.model.data.event.FlightAttentionEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.FlightScheduleAttentionEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SelectAllEvent
import com.zenverio.goms.kmg.module.flight.ui.adapter.FilterState
import com.zenverio.goms.kmg.module.flight.ui.adapter.FlightListAdapter
import com.zenverio.goms.kmg.util.AirdromeFlags
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

@Suppress("DEPRECATION")
open class FlightDisplayListTabBaseFragment : FragmentBase(), FlightRefreshListener, TabPage {

    /**
     * Tab key taken from CustomParam.tabName. "in_all" and "out_all" turn on two-way paging
     * (isAllFlight), and the out-type keys listed in setFlightWord add one more cursor field.
     * getTabName throws while it is still null.
     */
    var currentTab: String? = null
    private var mCustomParam: CustomParam? = null
    /**
     * RecyclerView adapter. It holds mItems as its item list and uses mViewBinder for FlightInfo
     * rows; its isSelectAll flag shows the check column.
     */
    private var mAdapter: FilterState? = null
    /**
     * Row binder. It also owns the tip windows and flip animations that onPause and
     * onStopAnimation clear.
     */
    private var mViewBinder: FlightListAdapter? = null
    private var mFlipClient: TabFlipController? = null
    /**
     * No-data layout, switched against the RecyclerView by showLayoutNoDataView.
     */
    private var mNoDataStub: ViewStub? = null

    /**
     * Same list object as mAdapter.items once initView runs, so every in-place change here must be
     * followed by an adapter notify call. It can hold objects other than FlightInfo, so loops
     * filter by type.
     */
    private var mItems: ArrayList<Any>? = null

    private var mDate: String? = null
    /**
     * Set after the first onFirstRefresh, so later visibility changes do not reload the list.
     */
    private var isDataInitiated = false
    /**
     * Holds the pending list request. getHttpData clears it before subscribing, so only the newest
     * response reaches display; onDestroyView clears it as well.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Paging cursor sent as the "flight" parameter. It is empty for a fresh load; otherwise it
     * holds the pipe-joined fields of an edge row, built by setFlightWord.
     */
    private var mFlightWord: String? = null
    /**
     * Header column modes. For arrivals 0, 1 and 2 select parking stand, turntable or runway; for
     * departures 0 and 1 select parking stand or boarding gate (see setPlanePositionTab).
     */
    private var mInCustom: Int = 0
    private var mOutCustom: Int = 0
    /**
     * Stays -1 until onCreate copies is_in: 0 is departures, 1 is arrivals.
     */
    private var mIsIn: Int = -1
    /**
     * A non-zero value turns filtering off in initView. It is also sent as quick_search.
     */
    private var mQuickSearch: Int = 0
    /**
     * 0 loads forward and appends using upPage; 1 loads backward and prepends using downPage. Sent
     * as drop_down.
     */
    private var mDropDown: Int = 0
    /**
     * While true, display marks newly merged rows as selected, so a select-all holds across
     * paging.
     */
    private var mIsSelectAll: Boolean = false
    /**
     * Last selected count pushed to the parent by setSelectNum. flightAttention moves it by one
     * per matching event.
     */
    private var mSelectFlightNum: Int = 0
    /**
     * Count of followed or selected rows from the last isAllAttention call.
     */
    private var mAttentionNum: Int = 0
    private var mSort: String? = null
    private var mTerminal: String? = ""
    private var mFlightAttribute: String? = ""
    private var mFlightType: String? = ""
    private var mAirline: String? = ""
    private var mParking: String? = ""
    private lateinit var mOnLoadMoreListener: LoadMoreScrollListener
    /**
     * page is not sent with the request; display compares it with FIRST_PAGE to tell a first
     * forward load from a later one. upPage and downPage are the next page in each direction. Only
     * display advances them, and only when a response adds rows. Example: after the first forward
     * page merges, upPage becomes 2, so upRefresh sets page to 2.
     */
    private var page: Int = FIRST_PAGE
    private var upPage: Int = FIRST_PAGE
    private var downPage: Int = FIRST_PAGE
    /**
     * Becomes true once a response brings rows. display uses it to tell an empty first result from
     * simply running out of pages.
     */
    private var isLoadMore: Boolean = false
    /**
     * Read once at construction; it picks the highlight colour of the time header.
     */
    private val isFidsDarkStyle = AirdromeFlags.isDarkFidsTheme()

    override fun getFragment(): Fragment {
        return this
    }

    override fun getTabName(): String {
        return currentTab!!
    }

    override fun isIn(): Int {
        return mIsIn
    }

    /**
     * Counts selected and unselected FlightInfo rows. Other objects count toward size but toward
     * neither tally, so the result is true whenever no FlightInfo row is unselected. Example: 3
     * rows with 1 selected gives false; 3 rows all selected gives true. A null or empty list gives
     * false.
     */
    override fun isSelectAll(): Boolean {
        mItems?.let {
            if (it.size != 0) {
                val size = it.size
                var flightSelectNum = 0
                var flightNotSelectNum = 0
                for (obj in it) {
                    if (obj is FlightListBo.FlightInfo) {
                        if (obj.isSelected) {
                            flightSelectNum++
                        } else {
                            flightNotSelectNum++
                        }
                    }
                }
                return flightSelectNum == size || flightNotSelectNum == 0
            }
        }
        return false
    }

    /**
     * Marks the view as ready and tries the first load. Together with setUserVisibleHint, this
     * makes the first fetch wait for both conditions, whichever comes last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        prepareFetchData()
    }

    /**
     * Copies the CustomParam fields into local state. Without arguments, a default CustomParam is
     * built whose is_in comes from FlightTabSettings. mSort is looked up from the tab name, so
     * tabName must be non-null here or this throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null)
            mCustomParam = (arguments!!.getSerializable("custom_param")) as CustomParam?
        if (mCustomParam == null) {
            mCustomParam = CustomParam()
            mCustomParam!!.is_in = FlightTabSettings.getIsIn()
        }
        mDate = mCustomParam!!.date
        mIsIn = mCustomParam!!.is_in
        currentTab = mCustomParam!!.tabName
        mSort = FlightTabSettings.getTabTitle(currentTab!!)
        mTerminal = mCustomParam!!.terminal
        mFlightAttribute = mCustomParam!!.attribute
        mFlightType = mCustomParam!!.route
        mAirline = mCustomParam!!.airline
        mParking = mCustomParam!!.parkType
        mInCustom = mCustomParam!!.inCustom
        mOutCustom = mCustomParam!!.outCustom
        mQuickSearch = mCustomParam!!.quickSearch
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flight_display_list_tab, container, false)
    }

    override fun onDestroy() {
        // Registration happens in onStart but is undone only here. The isRegistered checks keep
        // repeated starts from registering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the flip controller before the view goes away and disposes any pending list
        // request, so its callbacks no longer run against the destroyed view.
        mFlipClient?.onDestroy()
        super.onDestroyView()
        mCompositeDisposable.clear()
    }

    override fun onPause() {
        mViewBinder?.dismissTipWindows()
        super.onPause()
    }

    /**
     * Reloads from the first forward page with type 4, so display clears the old rows only when
     * the response arrives and they stay on screen meanwhile. downPage is left as it is.
     */
    override fun onRefresh() {
        isLoadMore = false
        mDropDown = 0
        page = FIRST_PAGE
        upPage = FIRST_PAGE
        mFlightWord = ""
        getHttpData(4)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStopAnimation() {
        mViewBinder?.clearFlipAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility drives the lazy first load; see prepareFetchData.
        this.isVisibleToUser = isVisibleToUser
        prepareFetchData()
    }

    private var isVisibleToUser: Boolean = false
    private var isViewInitiated: Boolean = false
    /**
     * Runs onFirstRefresh once, after the tab is visible and onActivityCreated has run.
     */
    private fun prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            // 根据数据来源不同 可将数据请求移至此处
            onFirstRefresh()
            isDataInitiated = true
        }
    }

    /**
     * 初始化列表、下拉刷新、上拉加载和航班翻页动画
     */
    private fun initView() {
        // 默认是过滤搜索
        mAdapter = FilterState()
        // Filtering is on only when quickSearch is 0.
        mAdapter!!.isFilterEnabled = mQuickSearch == 0

        mViewBinder = FlightListAdapter(activity)
        mAdapter!!.register(FlightListBo.FlightInfo::class.java, mViewBinder!!)

        // mItems becomes the adapter's backing list. Later code mutates it in place and then
        // notifies, so it must not be replaced with another object.
        mItems = ArrayList()
        mAdapter!!.items = mItems!!

        // Uses the fragment view, so initView must run from onViewCreated or later.
        val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.recycler_view)
        mNoDataStub = view!!.findViewById<ViewStub>(ViewIds.view_stub_no_data)
        recyclerView.layoutManager = LinearLayoutManager(context)

        //上拉加载
        mOnLoadMoreListener = object : LoadMoreScrollListener() {
            // Reaching the end of the list loads the next forward page.
            override fun onLoadMore() {
                upRefresh()
            }
        }

        //设置滑动停止
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll state is forwarded only when the host is FlightListFragmentNew.
                if (isFlightListFragment) {
                    val fragment: FlightListFragmentNew = parentFragment as FlightListFragmentNew
                    fragment.onRecyclerViewScrollStateChanged(newState)
                }
            }
        })

        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).addOnScrollListener(mOnLoadMoreListener)
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = mAdapter
        // Pull-down is allowed only when the RecyclerView is at its top. It then runs downRefresh:
        // the previous page for all-flight tabs, a full reload for other tabs.
        view!!.findViewById<PtrFlightListFrameLayout>(ViewIds.ptr_frame_layout).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    headerParam: View
            ): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame,
                        view!!.findViewById<RecyclerView>(ViewIds.recycler_view),
                        headerParam
                )
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                downRefresh()
            }
        })

        // Headers depend on mIsIn and on the column modes read in onCreate.
        setPlanePositionTab(mIsIn)

        setDestinationOrDepartureTabAndDelayTimeTab(mIsIn)

        val timeText = view!!.findViewById<TextView>(ViewIds.tv_time)
        // Colours only the character range 0 to 1 of the header string; the colour depends on the
        // dark theme flag.
        timeText.text = SpannableUtils.buildColorSpan(
                getString(R.string.ET_AT),
                resources.getColor(if (isFidsDarkStyle) R.color.flight_status_blue else R.color.bg_47CCC4),
                0, 1
        )

        // The controller gets the adapter and the two header views it switches. It is started here
        // and rebuilt in listButtonRefresh when is_in changes.
        mFlipClient = FlightInfoFlipController(
                mAdapter!!, this,
                view!!.findViewById<View>(ViewIds.tvPlaneNum) as TextView,
                view!!.findViewById<View>(ViewIds.tv_status) as TextView
        )

        mFlipClient?.start()
    }

    /**
     * 设置航班动态中的目的地还是本站的Tab，设置计划起飞时间还是计划到达时间，并切换延误时间与机号列
     *
     * @param isIn 进出港的标记0是出港，1是进港
     */
    private fun setDestinationOrDepartureTabAndDelayTimeTab(isIn: Int) {
        // Values other than 0 and 1 leave both texts unchanged, but the column visibility below
        // still applies.
        if (isIn == 0) {
            view!!.findViewById<TextView>(ViewIds.tv_destination_or_departure).text = getString(R.string.place_destination)
            view!!.findViewById<TextView>(ViewIds.tv_plan_time).text = getString(R.string.plan_dep_time)
        } else if (isIn == 1) {
            view!!.findViewById<TextView>(ViewIds.tv_destination_or_departure).text = getString(R.string.place_here)
            view!!.findViewById<TextView>(ViewIds.tv_plan_time).text = getString(R.string.plan_arr_time)
        }

        // The delay-time and plane-number columns are never shown together; FlightTabSettings
        // decides which one this direction shows.
        val isOutFirst = FlightTabSettings.isOutFirstPosition(isIn)
        view!!.findViewById<TextView>(ViewIds.tv_delay_time).visibility = if (isOutFirst) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(ViewIds.tvPlaneNum).visibility = if (isOutFirst) View.GONE else View.VISIBLE
    }

    /**
     * Merges one response into mItems. With rows, the list is rebuilt without duplicate FlightInfo
     * entries and the page counter for the current direction advances. With no rows on a first
     * forward load of an all-flight tab, it switches to backward loading and asks again; otherwise
     * it may show the no-data view. Tab totals go to the parent last in every case.
     */
    private fun display(refreshType: Int, body: FlightListBo?) {
        mAdapter!!.setCustomParam(mCustomParam!!)
        // body must be non-null. config is optional, and only tobt_mode == 1 turns the adapter
        // filter on.
        if (body!!.config != null) {
            mAdapter!!.setFilterOn(body.config!!.tobt_mode == 1)
        }
        val flightList = body.list
        // Type 4 empties the list only now, when the replacement has arrived.
        if (refreshType == 4) {
            if (mItems != null) {
                mItems!!.clear()
                mAdapter!!.notifyDataSetChanged()
            }
        }
        if (flightList != null && !flightList.isEmpty()) {
            isLoadMore = true
            showLayoutNoDataView(false)
            // When every received row is already present, nothing is merged or counted. For a
            // load-more this just ends the footer without a hint.
            if (!mItems!!.containsAll(flightList)) {
                // 去重后的航班集合
                val listTemp = ArrayList<Any>()
                // Backward pages are prepended. Walking front to back keeps the first occurrence
                // of each row, so a received row wins over an equal older one, and objects that
                // are not FlightInfo are dropped.
                if (mDropDown == 1) {
                    mItems!!.addAll(0, flightList)
                    for (temp in mItems!!) {
                        if (temp is FlightListBo.FlightInfo && !listTemp.contains(temp)) {
                            if (mIsSelectAll && !temp.isSelected) {
                                temp.isSelected = true
                            }
                            listTemp.add(temp)
                        }
                    }
                } else {
                    // A forward first page replaces any earlier rows.
                    if (page == FIRST_PAGE && mItems!!.isNotEmpty()) {
                        mItems!!.clear()
                    }
                    mItems!!.addAll(flightList)
                    // Walking from the end keeps the last occurrence, so newly appended rows win.
                    // Example: [A, B] plus [B, C] collects C, B, A and ends as A, B, C.
                    for (index in mItems!!.indices.reversed()) {
                        val temp = mItems!![index]
                        if (temp is FlightListBo.FlightInfo && !listTemp.contains(temp)) {
                            if (mIsSelectAll && !temp.isSelected) {
                                temp.isSelected = true
                            }
                            listTemp.add(temp)
                        }
                    }
                    // 倒序收集后恢复原顺序
                    Collections.reverse(listTemp)
                }
                // mItems is refilled in place so the adapter keeps the same list reference.
                if (mItems!!.isNotEmpty()) {
                    mItems!!.clear()
                }
                mItems!!.addAll(listTemp)
                mAdapter!!.notifyDataSetChanged()
                // isAllAttention also updates mAttentionNum. When every row is followed or
                // selected, the parent is told all are selected; otherwise the
                // followed-or-selected count is pushed.
                if (isAllAttention(listTemp)) {
                    mIsSelectAll = true
                    if (isFlightListFragment) {
                        (parentFragment as FlightListFragmentNew).setSelectedAllWithAttention(
                            listTemp.size
                        )
                    }
                } else {
                    setSelectNum(mAttentionNum)
                }
                // With select-all on, every merged row was marked selected above, so the count is
                // the list size.
                if (mIsSelectAll) {
                    setSelectNum(listTemp.size)
                }
                when {
                    // Advances only the direction just loaded. downPage survives onFirstRefresh
                    // and is reset only by listButtonRefresh and settingChangeRefresh.
                    mDropDown == 0 -> upPage++
                    mDropDown == 1 -> downPage++
                }
            } else if (refreshType == 3) {
                mOnLoadMoreListener.finishLoadMoreWithHint(false, "")
            }
        } else {
            // Empty response while no rows have arrived yet.
            if (!isLoadMore) {
                // An all-flight tab with nothing forward of the first page retries backward from
                // downPage. It sets isLoadMore first, so a second empty answer falls to the check
                // below instead of retrying again.
                if (mDropDown == 0 && page == FIRST_PAGE && isAllFlight) {
                    isLoadMore = true
                    mDropDown = 1
                    page = downPage
                    if (mItems!!.isNotEmpty()) {
                        mItems!!.clear()
                        mAdapter!!.notifyDataSetChanged()
                    }
                    getHttpData(1)
                } else {
                    showLayoutNoDataView(true)
                }
            } else {
                val itemCount: Int = mItems!!.size
                // After earlier rows, no-data is shown only for an empty first backward page or at
                // most one row on the first forward page. Example: mDropDown 0, upPage 1 and one
                // row left shows it.
                if (mDropDown == 1 && downPage == FIRST_PAGE && itemCount == 0 || mDropDown == 0 && upPage == FIRST_PAGE && itemCount <= 1) {
                    showLayoutNoDataView(true)
                }
            }
            if (refreshType == 3) {
                mOnLoadMoreListener.finishLoadMoreWithHint(false, "")
            }
        }
        // Sent whether or not rows arrived, as long as count is present and the parent is
        // FlightListFragmentNew.
        setTabNum(body.count)
    }

    private fun downRefresh() {
        // For all-flight tabs, pull-down fetches the next backward page and keeps the current
        // rows; other tabs reload from scratch.
        if (isAllFlight) {
            page = downPage
            mDropDown = 1
            getHttpData(1)
        } else {
            onFirstRefresh()
        }
    }

    /**
     * 第一次刷新数据
     */
    private fun onFirstRefresh() {
        // Resets forward paging and the cursor but not downPage. The list is emptied at once,
        // unlike refresh type 4.
        isLoadMore = false
        mDropDown = 0
        upPage = FIRST_PAGE
        page = FIRST_PAGE
        mFlightWord = ""
        if (mItems != null) {
            if (!mItems!!.isEmpty()) {
                mItems!!.clear()
                mAdapter!!.notifyDataSetChanged()
            }
        }
        getHttpData(1)
    }

    /**
     * @param refreshType 1 首次或下拉加载，3 上拉加载更多，4 刷新当前列表
     */
    private fun getHttpData(refreshType: Int) {
        // Every request starts with an empty cursor. It is set again below only for load-more, and
        // for type 1 on all-flight tabs.
        mFlightWord = ""
        // Disposes any pending list request so only the newest one calls back.
        mCompositeDisposable.clear()
        if (refreshType != 1) {
            if (refreshType == 3) {
                // Load-more resumes after the last row. If the last item is not a FlightInfo, the
                // cursor stays empty.
                view!!.findViewById<PtrFlightListFrameLayout>(ViewIds.ptr_frame_layout).refreshComplete()
                mOnLoadMoreListener.finishLoadMore(true)
                if (mItems != null) {
                    if (!mItems!!.isEmpty()) {
                        if (mItems!![mItems!!.size - 1] is FlightListBo.FlightInfo) {
                            val temp =
                                mItems!![mItems!!.size - 1] as FlightListBo.FlightInfo
                            setFlightWord(temp)
                        }
                    }
                }
            }
        } else {
            view!!.findViewById<PtrFlightListFrameLayout>(ViewIds.ptr_frame_layout).refreshComplete()
            mOnLoadMoreListener.finishLoadMore(true)
            // A first load has already emptied mItems in onFirstRefresh, so its cursor stays
            // empty. A pull-down keeps the rows and sends the first one.
            if (currentTab == "in_all" || currentTab == "out_all") {
                if (mItems != null) {
                    if (!mItems!!.isEmpty()) {
                        if (mItems!![0] is FlightListBo.FlightInfo) {
                            val temp = mItems!![0] as FlightListBo.FlightInfo
                            setFlightWord(temp)
                        }
                    }
                }
            } else {
                mFlightWord = ""
            }
        }

        // The full-screen loading view appears only for type 1, and both callbacks hide it.
        if (refreshType == 1) {
            view!!.findViewById<View>(ViewIds.loadingLayout).visibility = View.VISIBLE
        }

        setObservableForApi(getRequestParams(currentTab ?: ""), object :
            LoadingObserver<FlightListBo>() {

            // Flip state is refreshed before the merge and resumed after it.
            override fun onSuccess(body: FlightListBo) {
                view!!.findViewById<View>(ViewIds.loadingLayout).visibility = View.GONE
                // 请求回来的数据需要设置刷新
                mFlipClient?.refreshAdapterState()

                display(refreshType, body)
                mFlipClient?.resumeFlip()
            }

            // Clears the refresh indicators; the list, the cursor and the page counters are left
            // unchanged.
            override fun onFailure(throwable: Throwable) {
                ErrorHandler.logAndShowError(this@FlightDisplayListTabBaseFragment.context, throwable)
                view!!.findViewById<View>(ViewIds.loadingLayout).visibility = View.GONE
                view!!.findViewById<PtrFlightListFrameLayout>(ViewIds.ptr_frame_layout).refreshComplete()
                if (refreshType == 3) {
                    mOnLoadMoreListener.finishLoadMore(true)
                }
            }

            // Registers the subscription so the next getHttpData or onDestroyView can dispose it.
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                mCompositeDisposable.add(disposable)
            }

        })
    }

    /**
     * Open hook for the list request. The observer touches views, so results must be delivered on
     * the main thread, as observeOn does here.
     */
    open fun setObservableForApi(params: Map<String, Any>, subscriber: Observer<in FlightListBo>) {
        HttpManager.getInstance().create(IFlightApi::class.java)
            .getFlightDisplayList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    private fun upRefresh() {
        // Loads the next forward page from upPage.
        page = upPage
        mDropDown = 0
        getHttpData(3)
    }

    fun afterTwoMinRefresh() {
        // Periodic reload runs only for the visible tab. If the new-custom flag is set, this round
        // skips the reload and only clears the flag.
        if (!userVisibleHint) {
            return
        }
        val isNewCustom = FlightTabSettings.isNewCustom()
        if (!isNewCustom) {
            mFlipClient?.reloadFlipState()
            onFirstRefresh()
        }
        if (isNewCustom) {
            FlightTabSettings.setNewCustom(context!!, false)
        }
    }

    /**
     * 航班一对一刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun flightAttention(flightAttentionEvent: FlightAttentionEvent) {
        // Applies follow or unfollow for one fid to the first row that matches case-insensitively;
        // a blank fid matches nothing. Follow marks the row followed and selected and adds one to
        // the count. Unfollow clears both flags and subtracts one, floored at zero. The count
        // changes whenever a row matches, even if its flags were already in that state.
        mItems?.let {
            if (it.size != 0) {
                val flightNumber = flightAttentionEvent.fid
                val status = flightAttentionEvent.isAttention
                val size = it.size
                if (status) {
                    for (m in 0 until size) {
                        if (it[m] is FlightListBo.FlightInfo) {
                            val temp = it[m] as FlightListBo.FlightInfo
                            if (!StringUtils.isBlank(flightNumber)
                                && flightNumber.equals(temp.fid, ignoreCase = true)
                            ) {
                                var needRefresh = false
                                if (!temp.isFlightAttention) {
                                    temp.isFlightAttention = true
                                    needRefresh = true
                                }
                                if (!temp.isSelected) {
                                    temp.isSelected = true
                                    needRefresh = true
                                }
                                if (needRefresh) {
                                    mAdapter!!.notifyItemChanged(m)
                                }
                                mSelectFlightNum += 1
                                break
                            }
                        }
                    }
                    if (mSelectFlightNum > 0) {
                        setSelectNum(mSelectFlightNum)
                        // Select-all is set on the parent when the count equals the list size, and
                        // that size includes any objects that are not FlightInfo.
                        if (mSelectFlightNum == size && isFlightListFragment) {
                            (parentFragment as FlightListFragmentNew).setSelectedAllTrue()
                        }
                    }
                } else {
                    for (j in 0 until size) {
                        if (it[j] is FlightListBo.FlightInfo) {
                            val temp = it[j] as FlightListBo.FlightInfo
                            if (!StringUtils.isBlank(flightNumber) &&
                                flightNumber.equals(temp.fid, ignoreCase = true)
                            ) {
                                var needRefresh = false
                                if (temp.isFlightAttention) {
                                    temp.isFlightAttention = false
                                    needRefresh = true
                                }
                                if (temp.isSelected) {
                                    temp.isSelected = false
                                    needRefresh = true
                                }
                                if (needRefresh) {
                                    mAdapter!!.notifyItemChanged(j)
                                }
                                mSelectFlightNum = maxOf(mSelectFlightNum - 1, 0)
                                break
                            }
                        }
                    }
                    // The count, never below zero, is pushed to the parent. Any unfollow
                    // clears the parent's select-all state.
                    if (mSelectFlightNum >= 0) {
                        setSelectNum(mSelectFlightNum)
                        if (isFlightListFragment) {
                            (parentFragment as FlightListFragmentNew).setSelectedAll(false)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun flightScheduleAttention(flightAttentionEvent: FlightScheduleAttentionEvent) {
        // Sets the schedule-follow flag on the first row whose fid matches case-insensitively. No
        // adapter notify is sent, so the row shows the change on its next bind.
        mItems?.let {
            if (it.size != 0) {
                val flightNumber = flightAttentionEvent.fid
                val status = flightAttentionEvent.isAttention
                val size = it.size
                for (m in 0 until size) {
                    if (it[m] is FlightListBo.FlightInfo) {
                        val temp = it[m] as FlightListBo.FlightInfo
                        if (!StringUtils.isBlank(flightNumber)
                            && flightNumber.equals(temp.fid, ignoreCase = true)
                        ) {
                            temp.setFlightSchedultAttention(status)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Tabs that page in both directions.
     */
    private val isAllFlight: Boolean
        get() = currentTab == "in_all" || currentTab == "out_all"

    /**
     * True only when hosted by FlightListFragmentNew. Every cast to that type in this class is
     * guarded by it.
     */
    private val isFlightListFragment: Boolean
        get() = parentFragment != null && parentFragment is FlightListFragmentNew

    /**
     * The no-data stub is kept from initView, so it still controls the layout after inflation.
     */
    private fun showLayoutNoDataView(show: Boolean) {
        // Shows either the no-data layout or the list, never both.
        if (show) { // 無數據佈局
            mNoDataStub?.let {
                it.visibility = View.VISIBLE
            }
            view!!.findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
        } else {
            mNoDataStub?.let {
                it.visibility = View.GONE
            }
            view!!.findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.VISIBLE
        }
    }

    /**
     * 设置机位列的标题：进港为停机位、转盘或跑道，出港为停机位或登机口
     *
     * @param isIn 进出港的标记0是出港，1是进港
     */
    private fun setPlanePositionTab(isIn: Int) {
        // Unknown in/out flags or column modes leave the header text unchanged.
        when (isIn) {
            1 -> {
                val settingTab = view!!.findViewById<TextView>(ViewIds.tv_plane_position)
                val flightGateStr =
                    when (mInCustom) {
                        0 -> R.string.parking2   // 停机位
                        1 -> R.string.baggage_turntable_setting // 转盘
                        2 -> R.string.runway           // 跑道
                        else -> return
                    }
                settingTab.text = getString(flightGateStr)
            }
            0 -> {
                val settingTab = view!!.findViewById<TextView>(ViewIds.tv_plane_position)
                when (mOutCustom) {
                    1 -> settingTab.text = getString(
                        R.string.setting_boarding_gate
                    )  // 登机口
                    0 -> settingTab.text = getString(
                        R.string.parking2
                    )  // 停机位
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Counts FlightInfo rows that are followed or selected into mAttentionNum. Returns true only
     * when that count is non-zero and equals the list size. A null or empty list returns false
     * without touching mAttentionNum.
     */
    private fun isAllAttention(flightList: List<*>?): Boolean {
        if (flightList == null || flightList.size == 0) {
            return false
        }
        mAttentionNum = 0
        for (temp in flightList) {
            if (temp is FlightListBo.FlightInfo && (temp.isFlightAttention || temp.isSelected)) {
                mAttentionNum++
            }
        }
        return 0 != mAttentionNum && mAttentionNum == flightList.size
    }

    /**
     * 筛选设置更新
     */
    override fun refresh(customParam: CustomParam) {
        // Reloads only when the new param differs from the stored one by equality; an equal param
        // just logs.
        if (mCustomParam != null && mCustomParam != customParam) {
            Logger.logInfo("CustomParam", "CustomParam is not same")
            listButtonRefresh(customParam)
            return
        }
        Logger.logInfo("CustomParam", "CustomParam is same")
    }

    private fun listButtonRefresh(customParam: CustomParam) {
        // Applies a new CustomParam and reloads. It resets backward paging, and if is_in changed
        // it updates the headers and rebuilds the flip controller. It then adopts the new param
        // object, reloads the column modes from the display settings and calls onFirstRefresh.
        downPage = FIRST_PAGE
        val flagChange = mIsIn != customParam.is_in
        if (flagChange) {
            mIsIn = customParam.is_in
            mCustomParam!!.is_in = mIsIn
            setDestinationOrDepartureTabAndDelayTimeTab(mIsIn)
        }
        currentTab = customParam.tabName
        if (flagChange) {
            mFlipClient?.onDestroy()
            mFlipClient?.resetAutoFlip()
            mFlipClient = FlightInfoFlipController(
                mAdapter!!, this,
                view!!.findViewById<View>(ViewIds.tvPlaneNum) as TextView,
                view!!.findViewById<View>(ViewIds.tv_status) as TextView
            )
            mFlipClient?.start()
        } else {
            mFlipClient?.onVisibilityChanged(flagChange)
        }
        if (mCustomParam!!.sort != customParam.sort) {
            mCustomParam!!.sort = customParam.sort
        }
        if (mDate != customParam.date) {
            mDate = customParam.date
            mCustomParam!!.date = mDate!!
        }
        mSort = customParam.sort
        mQuickSearch = customParam.quickSearch
        mCustomParam = customParam
        // Column modes come from the stored display settings, not from customParam, and are
        // written back into the adopted param.
        mInCustom = ArrivalDisplaySetting.loadDisplayMode()
        mOutCustom = DepartureDisplaySetting.loadDisplayMode()
        mCustomParam!!.inCustom = mInCustom
        mCustomParam!!.outCustom = mOutCustom
        setPlanePositionTab(mIsIn)
        onFirstRefresh()
    }

    override fun settingChangeRefresh(customParam: CustomParam) {
        // Unlike listButtonRefresh, this keeps the stored param object and copies only the column
        // modes and filter fields into it. It then marks the flip state for reload and reloads. An
        // equal param, or no stored param, only resets downPage.
        downPage = FIRST_PAGE
        if (mCustomParam != null) {
            if (mCustomParam != customParam) {
                mInCustom = customParam.inCustom
                mCustomParam?.inCustom = mInCustom
                mOutCustom = customParam.outCustom
                mCustomParam?.outCustom = mOutCustom
                setPlanePositionTab(mIsIn)
                mTerminal = customParam.terminal
                mFlightAttribute = customParam.attribute
                mFlightType = customParam.route
                mAirline = customParam.airline
                mParking = customParam.parkType
                mCustomParam?.terminal = mTerminal
                mCustomParam?.attribute = mFlightAttribute
                mCustomParam?.route = mFlightType
                mCustomParam?.airline = mAirline
                mCustomParam?.parkType = mParking
                mFlipClient?.setReloadPending(true)
                onFirstRefresh()
            }
        }
    }

    fun quickSearchChangeRefresh(
            customParam: CustomParam,
            showSelectFlag: Boolean,
            isSelectAll: Boolean
    ) {
        // Quick search always turns filtering off before the shared refresh.
        mAdapter!!.isFilterEnabled = false
        refreshWithShowSelectLayout(customParam, showSelectFlag, isSelectAll)
    }

    open fun attentionRefresh(showSelectFlag: Boolean, callback: FlightRefreshListener.SuccessCallback) {
        // Clears select-all and then follows every selected, not yet followed row via
        // attentionAllFlight; callback runs only on success.
        mIsSelectAll = false
        attentionAllFlight(callback)
    }

    open fun cancelRefresh(showSelectFlag: Boolean) {
        // Leaves selection mode by hiding the check column and clearing select-all; rows keep
        // their isSelected flags.
        mIsSelectAll = false
        mAdapter!!.isSelectAll = false
        mAdapter!!.notifyDataSetChanged()
        showSelectTab(false)
    }

    override fun refreshWithShowSelectLayout(
            customParam: CustomParam,
            showSelectFlag: Boolean,
            isSelectAll: Boolean
    ) {
        // A changed param updates the check column if needed and reloads. An unchanged one toggles
        // the check column only when the list has rows, then refreshes the flip state. Either way
        // the select-all flag is stored and the selected count is recounted when the list has
        // rows.
        if (mCustomParam != null && mCustomParam != customParam) {
            if (mAdapter!!.isSelectAll != showSelectFlag) {
                mAdapter!!.isSelectAll = showSelectFlag
                showSelectTab(showSelectFlag)
            }
            listButtonRefresh(customParam)
        } else {
            if (mAdapter!!.isSelectAll != showSelectFlag) {
                showSelectRefresh(showSelectFlag)
            }
            mFlipClient?.refresh()
        }
        mIsSelectAll = isSelectAll
        if (mItems != null) {
            if (mItems!!.size != 0) {
                setSelectNum()
            }
        }
    }

    /**
     * 显示勾选按钮刷新
     */
    private fun showSelectRefresh(showSelectFlag: Boolean) {
        // Does nothing on an empty list, so the check column stays as it was.
        if (mItems != null) {
            if (mItems!!.size != 0) {
                mAdapter!!.isSelectAll = showSelectFlag
                mAdapter!!.notifyDataSetChanged()
                showSelectTab(showSelectFlag)
            }
        }
    }

    /**
     * 显示或隐藏勾选列的标题
     */
    private fun showSelectTab(isShowSelectLayout: Boolean) {
        if (isShowSelectLayout) {
            view!!.findViewById<TextView>(ViewIds.tv_flight_select).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(ViewIds.tv_flight_select).visibility = View.GONE
        }
    }

    /**
     * 一键关注
     */
    private fun attentionAllFlight(callback: FlightRefreshListener.SuccessCallback?) {
        // Stops when there are no rows or no selected, unfollowed rows; fids is a comma-joined fid
        // list.
        val fids = fids ?: return
        if (TextUtils.isEmpty(fids)) {
            return
        }
        val userParams = HashMap<String, Any?>()
        // 航班动态一键关注使用
        userParams["uid"] = SessionManager.getUid()
        userParams["fid"] = fids
        // On success, rows are marked followed locally, the follow list's refresh time is reset
        // and callback runs. A failure only reports the error.
        HttpManager.getInstance()
            .create(IFlightApi::class.java)
            .attentionFlight(HttpRequests.buildParams(userParams, null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoadingObserver<SimpleResponseModel?>(activity, true) {
                override fun onSuccess(body: SimpleResponseModel?) {
                    val message = this@FlightDisplayListTabBaseFragment.context?.getString(R.string.attention_flight_success)
                    if (message != null) ToastUtil.showToastDebounced(message)
                    setFlightAttention()
                    FragmentFAttentionListNew.resetRefreshTime()
                    callback?.onSuccess()
                }

                override fun onFailure(throwable: Throwable) {
                    ErrorHandler.logAndShowError(this@FlightDisplayListTabBaseFragment.context, throwable)
                }
            })
    }

    fun setCanNotFlip() {
        mFlipClient?.pauseFlip()
    }

    private val fids: String?
        get() {
            // Joins the fids of rows that are selected and not yet followed, with commas between
            // them and none trailing. Returns null when there is no adapter or its list is empty.
            // Example: A selected and followed, B and C selected but not followed give "B,C".
            if (mAdapter != null && !mAdapter!!.items.isEmpty()) {
                val builder = StringBuilder()
                val temps = mAdapter!!.items
                val size = temps.size

                for (i in 0 until size) {
                    if (temps[i] is FlightListBo.FlightInfo) {
                        val temp = temps[i] as FlightListBo.FlightInfo
                        if (!temp.isFlightAttention && temp.isSelected) {
                            if (builder.isNotEmpty()) {
                                builder.append(",")
                            }
                            builder.append(temp.fid)
                        }
                    }
                }
                return builder.toString()
            }
            return null
        }

    private fun setSelectNum() {
        // Recounts selected FlightInfo rows; mItems must be non-null.
        var selectFlightNum = 0

        mItems!!.forEach {
            if (it is FlightListBo.FlightInfo) {
                if (it.isSelected) {
                    selectFlightNum++
                }
            }
        }
        setSelectNum(selectFlightNum)
    }

    private fun setSelectNum(mSelectFlightNum: Int) {
        // The parameter shadows the field, hence the this. prefix. The count is pushed to the
        // parent when there is one.
        this.mSelectFlightNum = mSelectFlightNum
        if (isFlightListFragment) {
            (parentFragment as FlightListFragmentNew).setSelectNum(mSelectFlightNum)
        }
    }

    open fun showSelectRefresh() {
        // Shows the check column. When isSelectAll finds no unselected row, it turns select-all on
        // and updates the parent's button.
        showSelectRefresh(true)
        if (isSelectAll()) {
            mIsSelectAll = true
            if (isFlightListFragment) {
                (parentFragment as FlightListFragmentNew).setSelectAllButton()
            }
        }
    }

    open fun selectAllRefresh(isSelectAll: Boolean) {
        // Always shows the check column, then sets or clears every row's selection. Only rows that
        // change are notified, and the new count is pushed afterwards.
        mIsSelectAll = isSelectAll
        mAdapter!!.isSelectAll = true
        if (mItems != null && mItems!!.size != 0) {
            val size = mItems!!.size
            for (i in 0 until size) {
                if (mItems!![i] is FlightListBo.FlightInfo) {
                    val temp = mItems!![i] as FlightListBo.FlightInfo
                    if (isSelectAll) {
                        if (temp.isSelected) {
                            continue
                        }
                        temp.isSelected = true
                    } else {
                        if (!temp.isSelected) {
                            continue
                        }
                        temp.isSelected = false
                    }
                    mAdapter!!.notifyItemChanged(i)
                }
            }
            setSelectNum()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun singleSelect(selectAllEvent: SelectAllEvent) {
        // Only the visible tab reacts. Select-all stays on only when the event asks for it and no
        // row is unselected.
        if (userVisibleHint) {
            mIsSelectAll = selectAllEvent.isSelectAll && isSelectAll()
            if (mItems != null && mItems!!.size != 0) {
                setSelectNum()
            }
        }
    }

    private fun setFlightWord(temp: FlightListBo.FlightInfo?) {
        // Builds the cursor from the row's fid, its scheduled, estimated and actual departure and
        // arrival times, its status code and its group, joined by '|'. A null row leaves the
        // cursor unchanged.
        if (temp == null) {
            return
        }
        mFlightWord = (temp.fid + '|'.toString() + temp.scheduled_deptime + '|'
                + temp.scheduled_arrtime + '|'
                + temp.estimated_deptime + '|'
                + temp.estimated_arrtime + '|'
                + temp.actual_deptime + '|'
                + temp.actual_arrtime + '|'
                + temp.flight_status_code + '|'.toString() + temp.group)
        // 出港类Tab还需附带zw_deptime
        if (currentTab == "out_all" ||
            currentTab == "locally" ||
            currentTab == "out_delay" ||
            currentTab == "out_delaying" ||
            currentTab == "out_delayed" ||
            currentTab == "departured"
        ) {
            // Out-type tabs append one more field, so their cursor has ten fields and other tabs
            // have nine.
            mFlightWord += "|" + temp.zw_deptime
        }
    }

    private fun setFlightAttention() {
        // Local follow update after the batch request succeeds. Rows are not notified here.
        if (mItems != null && mItems!!.size != 0) {
            val size = mItems!!.size
            for (i in 0 until size) {
                if (mItems!![i] is FlightListBo.FlightInfo) {
                    val temp = mItems!![i] as FlightListBo.FlightInfo
                    if (!temp.isFlightAttention && temp.isSelected) {
                        temp.isFlightAttention = true
                    }
                }
            }
        }
    }

    /**
     * Open so subclasses can change the parameters. mDate, mSort and mFlightWord must be non-null
     * or this throws. Page counters are not sent; paging relies on drop_down and the flight
     * cursor.
     */
    open fun getRequestParams(tabName: String): Map<String, Any> {
        val publicParams: MutableMap<String, Any> = HashMap()
        publicParams["uid"] = SessionManager.getUid()
        publicParams["tab"] = currentTab ?: ""
        publicParams["quick_search"] = mQuickSearch
        val customParams: MutableMap<String, Any> = HashMap()
        customParams["date"] = mDate!!
        customParams["drop_down"] = mDropDown
        customParams["sort"] = mSort!!
        customParams["flight"] = mFlightWord!!
        val allParams: Map<String, Any> =
            HttpRequests.mergeParams(publicParams, customParams)

        return allParams
    }

    private fun setTabNum(count: FlightListBo.Count?) {
        if (count != null && isFlightListFragment) {
            val fragment: FlightListFragmentNew = parentFragment as FlightListFragmentNew
            fragment.setFlightTabNum(count)
        }
    }

    companion object {

        /**
         * Page numbering starts here; the page counters are reset to this value.
         */
        private const val FIRST_PAGE = 1

        /**
         * The key matches the one onCreate reads.
         */
        fun createArguments(customParam: CustomParam?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("custom_param", customParam)
            return bundle
        }

        /**
         * Passes the param through the fragment arguments, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(customParam: CustomParam?): FlightDisplayListTabBaseFragment {
            Bundle()
            return FlightDisplayListTabBaseFragment().apply {
                arguments = createArguments(customParam)
            }
        }
    }

}
