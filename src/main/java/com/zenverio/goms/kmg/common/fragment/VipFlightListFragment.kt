/*
 * Shows the VIP flight list for one chosen day, loaded page by page from the flight API and
 * rendered through a MultiTypeAdapter. Day changes, list reloads, pull to refresh, load more and
 * auto refresh all go through getHttpData, which sends the request; on success display fills the
 * list and manages the paging indicators. One request runs at a time, guarded by mIsRequesting.
 * The selected day lives in mYear, mMonth and mDay, where mMonth is a zero-based Calendar month.
 * Auto refresh runs only while the fragment is resumed and visible, 30 has passed on the throttler
 * and the list has not been scrolled for a minute.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.RequestThrottler
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.ActivityCalendar
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.FlightListModel
import com.zenverio.goms.kmg.model.json.ModelFlightItem
import com.zenverio.goms.kmg.util.FlightListSettingManager
import com.drakeet.multitype.MultiTypeAdapter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import me.grantland.widget.AutofitTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 要客航班列表
 */

class VipFlightListFragment : FragmentBase(), View.OnClickListener {
    /**
     * Selected day as Calendar fields; initView sets it to today, and switchDay and
     * onActivityResult change it.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0

    /**
     * Last page merged into the list; load more asks for mPage + 1, and display moves it only
     * after a successful response.
     */
    private var mPage = 1

    /**
     * True between onResume and onPause, and set from the hidden flag in onHiddenChanged;
     * isNeedRefresh requires it.
     */
    private var mIsResume = false

    private var mOnLoadMoreListener: LoadMoreScrollListener? = null

    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * Wall-clock time of the latest scroll callback, used by isTimeOutOfDragView to hold off auto
     * refresh while the user is browsing.
     */
    private var mLastTimeOfDragView: Long = 0

    /**
     * Set when getHttpData sends a request, cleared only in its onSuccess or onFailure.
     */
    private var mIsRequesting: Boolean = false

    private var myReceiver: MyReceiver?=null

    private val mContext: Context = BaseApplication.getContext()

    val ACTION_REFRESH_ATTENTION_LIST = "action_refresh_refresh_attention_list"

    /**
     * Request type for onAutoRefresh; display keeps the scroll position for this type.
     */
    private val HTTP_REQUEST_TYPE_AUTO_REFRESH = 5


    private fun addOnDragViewListener() {
        // Any scroll, in either direction, restarts the one-minute quiet period checked by
        // isTimeOutOfDragView.
        requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mLastTimeOfDragView = System.currentTimeMillis()
            }
        })
    }

    private fun compareTime(calendar: Calendar) {
        // The "today" marker shows only when the displayed day is the current date.
        if (DateUtil.isToday(calendar)) {
            requireView().findViewById<View>(ViewIds.switchDayLayout).findViewById<TextView>(R.id.selected_date_today).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.switchDayLayout).findViewById<TextView>(R.id.selected_date_today).visibility = View.GONE
        }

        // The pattern has no zero padding, so single-digit months and days show as one digit.
        val formatDate = SimpleDateFormat("yyyy-M-d").format(calendar.time)
        requireView().findViewById<View>(ViewIds.switchDayLayout).findViewById<TextView>(R.id.selected_date).text = formatDate
    }

    /**
     * Returns the fid of the topmost visible row so an auto refresh can scroll back to the same
     * flight after the list is rebuilt.
     */
    private fun getFlightIdOfFirstVisibleItem(): String? {
        if (mAdapter.itemCount == 0) {
            return null
        }

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()

        // Every adapter item is cast to ModelFlightItem, because that is the only type registered
        // in initView.
        val firstVisibleItem = mAdapter.items[firstVisibleItemPosition] as ModelFlightItem

        return firstVisibleItem.fid
    }

    // type: 1 刷新列表, 2 下拉刷新, 3 加载更多, HTTP_REQUEST_TYPE_AUTO_REFRESH 自动刷新
    private fun getHttpData(type: Int) {
        // Drops any new request while one is in flight, but a dropped pull or load-more still
        // closes its indicator. The flag is cleared only in onSuccess or onFailure, so a refresh,
        // load-more or auto refresh started meanwhile is ignored rather than queued.
        if (mIsRequesting) {
            if (type == 2) {
                requireView().findViewById<MyPtrFrameLayout>(ViewIds.vipFlightPtrFrameLayout).refreshComplete()
            } else if (type == 3) {
                mOnLoadMoreListener!!.finishLoadMore(true)
            }
            return
        }
        mIsRequesting = true

        // Only load more asks for a later page; refresh, pull and auto refresh all start again
        // from page 1.
        var page = 1
        if (type == 1 || type == 2) {
            page = 1
        } else if (type == 3) {
            page = mPage + 1
        } else if (type == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
            page = 1
        }


        val dateTime = DateUtil.getShanghaiCalendar()
        // set changes only the date fields, so the request keeps the current Shanghai time of day;
        // the API gets epoch seconds of that instant.
        dateTime.set(mYear, mMonth, mDay)
        // Snapshot of the day this request is for, compared with the live fields in onSuccess.
        val year = mYear
        val month = mMonth
        val day = mDay


        val header = HashMap<String, Any>()
        header["uid"] = SessionManager.getUid()

        val body = HashMap<String, Any>()
        body["page"] = page
        body["date"] = dateTime.timeInMillis / 1000

        val vip = FlightListSettingManager.getInstance().vipValue
        // is_vip is sent only when the setting holds a non-empty value; otherwise the field is
        // left out.
        if (vip != null && vip.isNotEmpty()) {
            body["is_vip"] = vip
        }


        HttpManager.getInstance().create(IFlightApi::class.java).getVipFlightList(HttpRequests.buildParams(header, body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<FlightListModel>(activity, type == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
                    override fun onFailure(e: Throwable) {
                        // Closes whichever progress indicator this request type opened, then
                        // replaces the list with the error message in the no-data view.
                        if (type == 1) {
                            mLayoutLoading.visibility = View.GONE
                        } else if (type == 2) {
                            requireView().findViewById<MyPtrFrameLayout>(ViewIds.vipFlightPtrFrameLayout).refreshComplete()
                        } else if (type == 3) {
                            mOnLoadMoreListener!!.finishLoadMore(true)
                        }

                        mLayoutNoData.visibility = View.VISIBLE
                        requireView().findViewById<ViewGroup>(ViewIds.vipFLightRecyclerView).visibility = View.GONE

                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(context, e))

                        mIsRequesting = false
                    }

                    override fun onSuccess(model: FlightListModel) {
                        display(type, model, page)

                        // Records the success time under TAG, which is the time isNeedRefresh
                        // measures its 30 interval from.
                        RequestThrottler.getInstance().recordTimestamp(TAG)
                        mIsRequesting = false
                        // A day picked while this request ran was dropped, so it loads now.
                        if (year != mYear || month != mMonth || day != mDay) {
                            getHttpData(1)
                        }
                    }
                })

        // The loading overlay shows only for a plain list refresh; pull and load more have their
        // own indicators.
        if (type == 1) {
            mLayoutLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Linear search for a fid in the rebuilt list, returning -1 if it is empty or the flight is
     * gone.
     */
    private fun getPositionOfOldFirstVisibleItem(oldFirstVisibleFid: String): Int {
        if (TextUtils.isEmpty(oldFirstVisibleFid) || mAdapter.itemCount == 0) {
            return -1
        }

        for (i in 0 until mAdapter.itemCount) {
            val flightItem = mAdapter.items[i] as ModelFlightItem
            if (oldFirstVisibleFid == flightItem.fid) {
                return i
            }
        }

        return -1
    }

    /**
     * Registers MyReceiver on the local broadcast bus for ACTION_REFRESH_ATTENTION_LIST; onDestroy
     * unregisters it when it is set.
     */
    private fun initBroadcast() {
        myReceiver = MyReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_REFRESH_ATTENTION_LIST)
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(myReceiver!!, intentFilter)
    }

    private fun initView(view: View) {

        // 日期布局
        view.findViewById<View>(R.id.last_day).setOnClickListener(this)
        view.findViewById<View>(R.id.next_day).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.imgCalendar).setColorFilter(resources.getColor(R.color.bg_title))
        view.findViewById<View>(R.id.calendarLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onCalendarBtnClicked()
            }
        })

        mLayoutNoData.setOnClickListener(this)


        // 列表
        mAdapter = MultiTypeAdapter()
        mAdapter.items = ArrayList<Any>()
        val adapter = FlightListAdapter(activity!!, true)
        // Runway mode 3 goes to the shared FlightListAdapter, which is created with true as its
        // second argument.
        adapter.setRunwayMode(3)
        mAdapter.register(ModelFlightItem::class.java, adapter)

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView)
        recyclerView.setAdapter(mAdapter)


        // 下拉刷新
        requireView().findViewById<MyPtrFrameLayout>(ViewIds.vipFlightPtrFrameLayout).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pull to refresh starts only when the RecyclerView is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView), header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getHttpData(2)
            }
        })

        // 上拉加载更多
        mOnLoadMoreListener = object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                getHttpData(3)
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView).addOnScrollListener(mOnLoadMoreListener!!)


        // The default-zone date is read once here; later day changes only move these three fields.
        val calendar = Calendar.getInstance()
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        compareTime(calendar)
    }

    private fun isNeedRefresh(): Boolean {
        // All three must hold: resumed, at least 30 since the last recorded success under TAG, and
        // the fragment shown.
        return mIsResume && RequestThrottler.getInstance().isIntervalElapsed(TAG, 30) && this.isVisible
    }

    private fun isTimeOutOfDragView(): Boolean {
        // True once 60,000 ms have passed since the last scroll; for example, a scroll 45 s ago
        // keeps it false and onAutoRefresh does nothing.
        return System.currentTimeMillis() - mLastTimeOfDragView > 60 * 1000
    }

    private fun setFlightCount(s: String) {

    }

    /**
     * Moves the selected day by addDay, with Calendar rolling over month and year ends, and resets
     * paging; the caller sends the request.
     */
    private fun switchDay(addDay: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(mYear, mMonth, mDay)
        calendar.add(Calendar.DAY_OF_MONTH, addDay)

        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        compareTime(calendar)
        mPage = 1
    }


    /**
     * Applies a response for the given request type: it closes that type's indicator, then
     * replaces or appends rows and updates the page counter and the empty view.
     */
    protected fun display(type: Int, model: FlightListModel?, page: Int) {
        val flightItems = if (model?.list != null) model.list else null

        // An empty or missing list means no more pages for load more, and an empty day for every
        // other type.
        val canLoadMore = flightItems != null && !flightItems.isEmpty()

        if (type == 1) {
            mLayoutLoading.visibility = View.GONE
        } else if (type == 2) {
            requireView().findViewById<MyPtrFrameLayout>(ViewIds.vipFlightPtrFrameLayout).refreshComplete()
        } else if (type == 3) {
            mOnLoadMoreListener!!.finishLoadMore(canLoadMore)
        }

        if (!canLoadMore) {
            // An empty load-more page keeps the rows already shown, and finishLoadMore(false)
            // above stops further paging.
            if (type != 3) {
                mLayoutNoData.visibility = View.VISIBLE
                requireView().findViewById<ViewGroup>(ViewIds.vipFLightRecyclerView).visibility = View.GONE

                setFlightCount("")

                mPage = 1

                ViewHelper.setTextViewText(mLayoutNoData, "")
            }
            return
        }


        (flightItems as ArrayList).forEach {
            // Every row received here is marked with aocConfirmEnable set to true before it is
            // shown.
            it.aocConfirmEnable = true
        }

        // The column header is inflated only once, on the first non-empty response, when the label
        // container is still empty.
        if (requireView().findViewById<FrameLayout>(ViewIds.vipFlightLabelLayout).childCount == 0 && activity != null ) {
            val header = LayoutInflater.from(activity).inflate(R.layout.view_flight_list_header, requireView().findViewById(ViewIds.vipFlightLabelLayout), false)
            header.findViewById<AutofitTextView>(R.id.tv_title_6).text = """
                ${context!!.getString(R.string.runway)}/${context!!.getString(R.string.setting_boarding_gate)}
                ${context!!.getString(R.string.parking2)}
                """.trimIndent()
            requireView().findViewById<FrameLayout>(ViewIds.vipFlightLabelLayout).addView(header)
        }

        // Re-enables paging after any non-empty page, including after a refresh that follows an
        // exhausted load more.
        mOnLoadMoreListener!!.finishLoadMore(true)

        var fid: String? = null
        if (type == 1 || type == 2) {
            mPage = 1
            (mAdapter.items as ArrayList<Any>).clear()
        } else if (type == 3) {
            mPage++
        } else if (type == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
            // The visible fid must be read before the clear below, while the old rows are still in
            // the adapter.
            fid = getFlightIdOfFirstVisibleItem()
            mPage = page
            (mAdapter.items as ArrayList<Any>).clear()
        }


        (mAdapter.items as ArrayList<Any>).addAll(flightItems!!)
        mAdapter.notifyDataSetChanged()

        // For example, if the old top row's flight is now at index 12, the list jumps to 12; if it
        // has gone, the view is left where the reset puts it.
        if (type == HTTP_REQUEST_TYPE_AUTO_REFRESH && fid != null) {
            val positionOfOldFirstVisibleItem = getPositionOfOldFirstVisibleItem(fid)
            if (positionOfOldFirstVisibleItem != -1) {
                requireView().findViewById<RecyclerView>(ViewIds.vipFLightRecyclerView).scrollToPosition(positionOfOldFirstVisibleItem)
            }
        }

        setFlightCount(model!!.count.toString())

        mLayoutNoData.visibility = View.GONE
        requireView().findViewById<ViewGroup>(ViewIds.vipFLightRecyclerView).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches onCalendarBtnClicked; the returned year, month and day go into
        // Calendar.set without conversion.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val year = data.getIntExtra("year", 0)
            val month = data.getIntExtra("month", 0)
            val day = data.getIntExtra("day", 0)

            val newCalendar = Calendar.getInstance()
            newCalendar.set(year, month, day)

            val currentCalendar = Calendar.getInstance()
            currentCalendar.set(mYear, mMonth, mDay)


            //如果新选择的日期和当前选择的日被不一样,则重新加载列表.
            if (!DateUtil.isSameDate(newCalendar, currentCalendar)) {
                mYear = year
                mMonth = month
                mDay = day

                compareTime(newCalendar)

                getHttpData(1)
            }
        }

    }

    fun onAutoRefresh() {
        // Called from outside; both the visibility and throttle check and the one-minute scroll
        // quiet period must pass.
        if (isNeedRefresh() && isTimeOutOfDragView()) {
            getHttpData(HTTP_REQUEST_TYPE_AUTO_REFRESH)
        }
    }

    fun onCalendarBtnClicked() {
        // The picker gets a one-based month, e.g. Calendar month index 0 is passed as 1.
        val noEmptyMonth = mMonth + 1
        startActivityForResult(ActivityCalendar.getIntent(activity, mYear, noEmptyMonth, mDay), 100)
    }


    /**
     * Previous or next day moves the date then reloads; a tap on the no-data view just retries;
     * any other view is ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.last_day) {
            switchDay(-1)
        } else if (v.id == R.id.next_day) {
            switchDay(1)
        } else if (v != mLayoutNoData) {
            return
        }

        getHttpData(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip_flight, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(myReceiver!!)
            myReceiver = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding counts as paused; showing again can trigger a reload if the throttle interval has
        // passed.
        mIsResume = !hidden
        if (isNeedRefresh()) {
            getHttpData(1)
        }
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    fun onRefresh() {
        getHttpData(1)
    }

    fun onRefreshButtonClick() {
        getHttpData(1)
    }

    override fun onResume() {
        super.onResume()

        mIsResume = true

        if (isNeedRefresh()) {
            getHttpData(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        addOnDragViewListener()
    }

    fun resetRefreshTime() {
        // Clears the throttler timestamp stored under the fully qualified class name.
        RequestThrottler.getInstance().resetTimestamp(VipFlightListFragment::class.java.name)
    }

    class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): VipFlightListFragment {
            val fragment = VipFlightListFragment()
            return fragment
        }
    }
}
