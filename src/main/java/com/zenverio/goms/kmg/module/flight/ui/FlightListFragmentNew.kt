/*
 * Shows a paged list of flights split into arrivals and departures, with five tabs for each
 * direction, a day selector, a sort dialog and a multi-select bar for adding items to attention.
 * The state is held in a shared CustomParam filter, the current day in epoch seconds, the
 * direction flag and the sort position of the visible tab. loadCustomParams turns that state into
 * a fresh CustomParam whenever a page is created or refreshed. Paging, the day buttons, the date
 * picker, EventBus events and public calls all update that state first and then ask the current
 * child page to reload. Lists kept per direction and per tab remember the sort position,
 * select-bar visibility and select-all state, so switching tabs or direction restores them.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.Logger
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseRefreshFragment
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.flight.listener.FlightRefreshListener
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager
import com.zenverio.goms.kmg.airport.select.FlightTabSettings
import com.zenverio.goms.kmg.flight.airlinesearch.PlaceholderViewModel
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo
import com.zenverio.goms.kmg.module.flight.model.data.event.DisplaySortEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SelectAllEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SettingUpdateEvent
import com.zenverio.goms.kmg.module.flight.ui.animation.DisplaySortDialog
import com.zenverio.goms.kmg.module.flight.ui.animation.FlightGuideDialog
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import com.google.android.material.tabs.TabLayout

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

import kotlinx.android.synthetic.main.fragment_flight_list_new.*

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.BasePickerView

/**
 * Host fragment. It reaches its child list pages through childFragmentManager.fragments, indexed
 * by pager position.
 */
open class FlightListFragmentNew : BaseRefreshFragment<PlaceholderViewModel>() {

    /** 0-off 起飞 ;1-on 降落*/
    private var mIsIn = -1
    /**
     * Becomes true when the fragment was opened with a nonzero quick_type or after
     * quickSearchChangeRefresh runs. stopFlip only acts while it is set.
     */
    private var isQuickSearch: Boolean = false
    // 起飞or降落 第几项
    private var mCurrentTabPos: Int = 0
    /**
     * Sort position of the visible tab. It is reloaded from the per-direction lists on page change
     * and on direction switch, and loadCustomParams uses it for every page it builds.
     */
    private var mCurrentTabSortItemPos: Int = 0
    /**
     * Holds epoch seconds, not milliseconds. Callers multiply it by 1000 before formatting and
     * step it by 86400 per day.
     */
    private var mDate: Long = System.currentTimeMillis() / 1000 // 当前日期

    /**
     * Holds the filter fields (terminal, attribute, route, airline, parkType) that every per-page
     * CustomParam copies. The date, tab and sort fields set on it in initData are not read back by
     * loadCustomParams.
     */
    private var mCustomParams = CustomParam()
    /**
     * Size of each per-tab list below. Both key lists built by initTabLayout have exactly this
     * many entries, and the pager keeps this many pages offscreen.
     */
    private val mTabCount = 5
    /**
     * Sort positions indexed by tab position, with one list for arrivals and one for departures.
     */
    private val mInSortItemPosList = ArrayList<Int>()
    private val mOutSortItemPosList = ArrayList<Int>()
    /**
     * Quick search type taken from the arguments or from quickSearchChangeRefresh; 0 means none.
     */
    private var mQuickSearch: Int = 0

    /**
     * Records whether the multi-select bar was showing on each tab, per direction.
     * showSelectAllLayout writes it and refreshWithShowSelectLayout restores it.
     */
    private val mInSelectLayoutVisible = ArrayList<Boolean>()
    private val mOutSelectLayoutVisible = ArrayList<Boolean>()
    /**
     * Select-all state per tab and direction, copied from tvSelectAll by setSelectedAll().
     */
    private val mInSelectAll = ArrayList<Boolean>()
    private val mOutSelectAll = ArrayList<Boolean>()

    /**
     * Open so a subclass can take the direction from elsewhere. initData reads it once.
     */
    open fun getIsInValue() = FlightTabSettings.getIsIn()  // 当前in值

    /**
     * Built on the first day-picker tap and reused afterwards.
     */
    private var mTimePickerView: TimePickerView? = null
    /**
     * Holds the shown date formatted as "yyyy-MM-dd HH:mm". New picks and the current time are
     * compared against it so redundant refreshes are skipped.
     */
    private var mTimePickerYear: String? = null
    /**
     * Day-of-month text shown in txtDayPicker.
     */
    private var mTimePickerDd: String? = null
    /**
     * Null until the picker is first built, so the calendar updates in setTimePickerDateText do
     * nothing before then. Its zone is fixed to Asia/Shanghai.
     */
    private var mCurrentCalendar: Calendar? = null
    /**
     * 筛选(终端，属性，航线，筛选)隐藏,重置等按钮是否可点击
     */
    var mOperationButtonEnable: Boolean = true
    private var sortKey: String = ""
    /**
     * Assigned in initView, so it must not be used before onViewCreated.
     */
    private lateinit var mAdapter: FlightListFragmentNew.TabPagerAdapter

    /**
     * Lets a subclass supply the page fragment for each position instead of the default list page.
     */
    interface PageItemListener {
        fun getItem(position: Int): Fragment
    }

    /**
     * Returns null by default, so TabPagerAdapter falls back to
     * FlightDisplayListTabBaseFragment.newInstance.
     */
    open fun getPageItemListener(): PageItemListener? {
        return null
    }

    override fun obtainViewModel(): PlaceholderViewModel? {
        return ViewModelProviders.of(this).get(PlaceholderViewModel::class.java)
    }

    /**
     * State is built here, before the view exists, because the adapter titles and the initial
     * params depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * Order matters. The tab keys must exist before the sort lists are mapped from them and before
     * tabName is looked up, and mIsIn must be read before set_in and tabName. A missing or zero
     * "date" argument keeps the creation time.
     */
    private fun initData() {
        arguments?.run {
            val argsDate = getLong("date")
            if (argsDate != 0L) {
                mDate = argsDate
            }
            mQuickSearch = getInt("quick_type")
        }
        initTabLayout()
        mIsIn = getIsInValue()
        // one sort position per tab, in the order of initTabLayout's keys (fillSortPositions has another order)
        inTabKeys.mapTo(mInSortItemPosList) { FlightTabSettings.getTabIndex(it) }
        outTabKeys.mapTo(mOutSortItemPosList) { FlightTabSettings.getTabIndex(it) }
        initSelectLayoutVisibleList()   // 初始化 选择Layout Visible状态
        initSelectAllList() // 初始化 选择ALL状态
        // Cached filter. When it is absent, the filter fields keep CustomParam's defaults.
        val param = FlightListCacheManager.getInstance().customParam
        if (param != null) {
            mCustomParams.terminal = param.terminal
            mCustomParams.attribute = param.attribute
            mCustomParams.route = param.route
            mCustomParams.airline = param.airline
            mCustomParams.parkType = param.parkType
        }
        mCustomParams.set_in(mIsIn)
        mCustomParams.date = mDate.toString()
        // mCurrentTabPos is still 0 here, so the first key of the chosen direction is used, e.g.
        // "out_all" for departures.
        mCustomParams.tabName = if (mIsIn == 0) outTabKeys[mCurrentTabPos] else inTabKeys[mCurrentTabPos]
        mCustomParams.quickSearch = mQuickSearch
        mCustomParams.inCustom = ArrivalDisplaySetting.loadDisplayMode()
        mCustomParams.outCustom = DepartureDisplaySetting.loadDisplayMode()
        isQuickSearch = mQuickSearch != 0 // 初始化时是否快捷按钮跳转
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_list_new, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Registration is guarded, so repeated onStart calls do not register twice. Unregistering
     * waits until onDestroy, so events are also delivered while the fragment is stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * A true flag asks the current page whether everything is selected; a false flag just clears
     * the button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun cancelAllSelect(event: SelectAllEvent) {
        setSelectedAll(event.isSelectAll)
    }

    /**
     * Clears select-all and stores the chosen sort position for this direction and tab so it
     * survives tab switches. It then reloads the current page with params that carry the new sort
     * title.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun displaySortRefresh(event: DisplaySortEvent) {
        cancelSelectedAll()
        mCurrentTabSortItemPos = event.position
        (if (mIsIn == 1) mInSortItemPosList else mOutSortItemPosList)[mCurrentTabPos] = mCurrentTabSortItemPos
        sortKey = event.sort
        refreshCurrentItem()
    }

    /**
     * Copies the new filter into mCustomParams so later pages use it and resets the day to now. It
     * then fills the event's own param with direction, date, tab and sort before handing it to the
     * current page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun settingChangeRefresh(event: SettingUpdateEvent) {
        val customParam = event.customParam
        mCustomParams.terminal = customParam.terminal
        mCustomParams.attribute = customParam.attribute
        mCustomParams.route = customParam.route
        mCustomParams.airline = customParam.airline
        mCustomParams.parkType = customParam.parkType
        mDate = System.currentTimeMillis() / 1000
        customParam.set_in(mIsIn)
        customParam.date = mDate.toString()
        val tabName = if (mIsIn == 0) outTabKeys[mCurrentTabPos] else inTabKeys[mCurrentTabPos]
        customParam.tabName = tabName
        customParam.sort = FlightTabSettings.getTabTitleAt(tabName, mCurrentTabSortItemPos)

        getCurrentFlightDisplay()?.settingChangeRefresh(customParam)
    }

    private fun initView() {
        // tab栏+页表
        mViewPager.offscreenPageLimit = mTabCount
        val pageItemListener = getPageItemListener()
        mAdapter = TabPagerAdapter(childFragmentManager, pageItemListener)
        mViewPager.adapter = mAdapter
        mViewPager.currentItem = 0
        mViewPager.addOnPageChangeListener(mOnPageChangeListener)
        // Creates the tabs from the adapter titles. Their custom views come later from
        // setFlightTabNum, so getTabText returns null until then.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                getTabText(tab)?.setSelected(true)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                getTabText(tab)?.setSelected(false)
            }

        })
        initInOutSwitch() // in/out
        // Setting even a null listener makes the bar clickable, so taps on it do not fall through
        // to the list beneath.
        llFlightOption.setOnClickListener(null)
        // 选择模式
        ib_select.setOnClickListener {
            showSelectAllLayout(true)
            getCurrentFlightFragment()?.showSelectRefresh()
        }
        // 时间排序
        ib_settings.setOnClickListener { onTimeSortButtonClick() }
        // 查询
        ib_search.setOnClickListener { startActivity(Intent(activity, ActivityFlightSearch::class.java)) }
        // 前一天
        btnPreviousDay.setOnClickListener {
            // Steps back one day in seconds. The day text and the picker are updated before the
            // page reloads with the new date.
            mDate -= 86400
            initDayButton()
            setTimePickerDateText(mDate * 1000L)
            refreshCurrentItem()
        }
        btnDayPicker.setOnClickListener { showDayPickerDialog() }
        // 后一天
        btnNextDay.setOnClickListener {
            // Steps forward one day. initDayButton then hides this button once the day is later
            // than now, e.g. starting at now, one tap gives now + 86400, which is later, so the
            // button disappears.
            mDate += 86400
            initDayButton()
            setTimePickerDateText(mDate * 1000L)
            refreshCurrentItem()
        }
        // Sets the initial day text from mDate. The picker calendar is still null, so only the
        // text changes.
        setTimePickerDateText(mDate * 1000L)
        initDayButton()
        initSelectAllLayout()   // 初始化选项操作按钮
        // Starts with the option bar visible and records false for the first tab.
        showSelectAllLayout(false)
        showFlightGuideDialog()
    }

    /**
     * 初始化tab栏数据。
     */
    private fun initTabLayout() {
        // Appends rather than replaces, so it must run only once per instance. The arrival keys
        // are fixed, and the departure keys depend on AirdromeFlags.isHghCurrent(); both lists end
        // up with five keys in tab order.
        inTabKeys.add("in_all")
        inTabKeys.add("in_delay")
        inTabKeys.add("in_cancel")
        inTabKeys.add("abnoraml")
        inTabKeys.add("arrived")
        if (AirdromeFlags.isHghCurrent()) {
            outTabKeys.add("out_all")
            outTabKeys.add("out_delaying")
            outTabKeys.add("out_delayed")
            outTabKeys.add("out_cancel")
        } else {
            outTabKeys.add("out_all")
            outTabKeys.add("out_delay")
            outTabKeys.add("out_cancel")
            outTabKeys.add("locally")
        }
        outTabKeys.add("departured")
    }

    private var mOnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {

        }

        /**
         * 通过viewpage左右滚动，获得pageIndex
         * @param pageIndex 右下角flightTab页表号
         */
        override fun onPageSelected(pageIndex: Int) {
            // mCurrentTabPos still holds the old page here, so this stops the page being left.
            getFlightFragment(mCurrentTabPos)?.setCanNotFlip()  //保证切换页时，前一页停止转动
            mCurrentTabPos = pageIndex
            // Restores the sort position saved for this direction and tab before params are built.
            mCurrentTabSortItemPos = getCurrentTabSortItemPos(mIsIn, mCurrentTabPos)
            val tabName = if (mIsIn == 0) outTabKeys[mCurrentTabPos] else inTabKeys[mCurrentTabPos]
            // Restores the select-bar and select-all state of the new tab and reloads it.
            refreshWithShowSelectLayout()
        }
    }

    /**
     * A tab only has a tvTab view after setupTabLayoutText has installed the custom layout.
     */
    private fun getTabText(tab: TabLayout.Tab?): TextView? {
        return tab?.customView?.findViewById(R.id.tvTab)
    }

    private val mTitles = ArrayList<String>()

    /**
     * Inner class so it can read mIsIn, the tab keys and the fragment's context.
     */
    inner class TabPagerAdapter(
        fm: FragmentManager,
        private val pageItemListener: PageItemListener?
    ) : FragmentStatePagerAdapter(fm) {

        // Titles are built once, from the direction set at creation. With no context or a
        // direction other than 0 or 1, the list stays empty and the pager has no pages.
        init {
            mTitles.clear()
            context?.let {
                when (mIsIn) {
                    0 -> {
                        mTitles.addAll(FlightTabSettings.getTabTitles(it, outTabKeys))
                    }
                    1 -> {
                        mTitles.addAll(FlightTabSettings.getTabTitles(it, inTabKeys))
                    }
                    else -> {}
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        // The default page gets a param built for that position's tab key.
        override fun getItem(position: Int): Fragment {
            return pageItemListener?.getItem(position) ?:
            FlightDisplayListTabBaseFragment.newInstance(loadCustomParams(position))
        }


        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            val message = "destroyItem-->$position"
        }

        override fun getCount(): Int {
            return mTitles.size
        }

        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
        // keeping existing ones.
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

    }

    /**
     * 初始化 日期
     */
    private fun initDayButton() {
        // Only the next-day button changes: it is hidden while mDate is later than the current
        // second and shown otherwise. The previous-day button is always shown.
        var nowTime = System.currentTimeMillis() / 1000
        btnPreviousDay.visibility = View.VISIBLE
        if (mDate > nowTime) {
            btnNextDay.visibility = View.INVISIBLE
        } else {
            btnNextDay.visibility = View.VISIBLE
        }
    }

    /**
     * Each click flips the clicked button's selected state and sets the other button to the
     * opposite. Tapping either button, even the selected one, therefore swaps direction, and
     * onInOutButtonClick reads the result from btnFlightIn.
     */
    private fun initInOutSwitch() {
        val isIn = mIsIn == 1
        btnFlightIn.isSelected = isIn
        btnFlightOut.isSelected = !isIn
        btnFlightIn.setOnClickListener {
            btnFlightIn.isSelected = !btnFlightIn.isSelected
            btnFlightOut.isSelected = !btnFlightIn.isSelected
            onInOutButtonClick()
        }
        btnFlightOut.setOnClickListener {
            btnFlightOut.isSelected = !btnFlightOut.isSelected
            btnFlightIn.isSelected = !btnFlightOut.isSelected
            onInOutButtonClick()
        }
    }

    private fun initSelectAllLayout() {
        // 空方法，防止最下面多余item点击
        llFlightSelect.setOnClickListener(null)
        // 全选(注意:不是item 勾选操作)
        tvSelectAll.setOnClickListener {
            // Toggles every item on the current page and records the new state for this tab.
            tvSelectAll.isSelected = !tvSelectAll.isSelected
            getCurrentFlightFragment()?.selectAllRefresh(tvSelectAll.isSelected)
            setSelectedAll()
        }
        // 添加关注
        tv_attention_add.setOnClickListener {
            // Gives the current page the select-all state and a callback that closes the select
            // bar once it is done.
            getCurrentFlightFragment()?.attentionRefresh(tvSelectAll.isSelected) { hideAttentionView() }
        }
        //  取消
        tv_cancel_select.setOnClickListener { hideAttentionView() }
    }

    /**
     * Closes the bar and tells the page to leave select mode with the current select-all state.
     */
    private fun hideAttentionView() {
        showSelectAllLayout(false)
        getCurrentFlightFragment()?.cancelRefresh(tvSelectAll.isSelected)
    }

    /**
     * Fills both lists with false, one entry per tab. It is called once, from initData.
     */
    private fun initSelectLayoutVisibleList() {
        for (i in 0 until mTabCount) {
            mInSelectLayoutVisible.add(false)
            mOutSelectLayoutVisible.add(false)
        }
    }

    private fun initSelectAllList() {
        for (i in 0 until mTabCount) {
            mInSelectAll.add(false)
            mOutSelectAll.add(false)
        }
    }

    /**
     * Throws if tabPosition is out of range, and yields 0 for a direction other than 0 or 1.
     */
    private fun getCurrentTabSortItemPos(isIn: Int, tabPosition: Int) =
        when (isIn) {
            0 -> mOutSortItemPosList[tabPosition]
            1 -> mInSortItemPosList[tabPosition]
            else -> 0
        }

    /**
     * 刷新tab数量、item数量
     */
    open fun setFlightTabNum(count: FlightListBo.Count) {
        // Skipped when not attached, since getString needs a context.
        if (!isAdded || isDetached || isRemoving) {
            return
        }
        // Tab i gets the title of key i plus its count, which assumes the layout has no more tabs
        // than the key list. E.g. a departure tab with key "out_delay" and count.out_delay = 3
        // gets flight_text_and_num filled with that title and 3.
        val tabKeys = if (mIsIn == 0) outTabKeys else inTabKeys
        for (i in 0 until mTabLayout.tabCount) {
            setupTabLayoutText(i, getString(R.string.flight_text_and_num, FlightTabSettings.getTabTitleByKey(tabKeys[i]), getTabItemCount(tabKeys[i], count)))
        }
    }

    /**
     * Maps a tab key to its count field; an unknown key gives 0.
     */
    private fun getTabItemCount(key: String, count: FlightListBo.Count) =
        when (key) {
            "in_all" -> count.in_all
            "out_all" -> count.out_all
            "in_cancel" -> count.in_cancel
            "arrived" -> count.arrived
            "in_delay" -> count.in_delay
            "out_cancel" -> count.out_cancel
            "locally" -> count.locally
            "departured" -> count.departured
            "out_delaying" -> count.out_delaying
            "out_delayed" -> count.out_delayed
            "abnoraml" -> count.abnoraml
            "out_delay" -> count.out_delay

            else -> 0
        }

    /**
     * Installs the custom tab layout on first use, then only updates its text.
     */
    private fun setupTabLayoutText(index: Int, title: String) {
        mTabLayout.getTabAt(index)?.let {
            if (it.customView == null) {
                it.setCustomView(R.layout.view_flight_list_tab_layout_text)
            }

            val tabLabel = it.customView?.findViewById<TextView>(R.id.tvTab)
            tabLabel?.text = title
        }
    }

    /**
     * Same lookup pattern as getCurrentTabSortItemPos, giving false for an unknown direction.
     */
    private fun getSelectLayoutVisible(isIn: Int, tabPosition: Int) =
        when (isIn) {
            0 -> mOutSelectLayoutVisible[tabPosition]
            1 -> mInSelectLayoutVisible[tabPosition]
            else -> false
        }

    private fun getSelectAll(isIn: Int, tabPosition: Int) =
        when (isIn) {
            0 -> mOutSelectAll[tabPosition]
            1 -> mInSelectAll[tabPosition]
            else -> false
        }

    /**
     * 获取当前页表列表fragment
     */
    private fun getCurrentFragment(): Fragment? {
        // Assumes the child fragment list is in pager order. It returns null rather than throwing
        // when the pager position is beyond the list.
        val currentItem = mViewPager.currentItem
        if (currentItem >= childFragmentManager.fragments.size) {
            Logger.e(TAG, "currentItem outOfIndexRange")
            return null
        }
        return childFragmentManager.fragments[currentItem]
    }

    /**
     * Same index lookup for any position. It returns null when the position is out of range or the
     * page has another type.
     */
    private fun getFlightFragment(position: Int): FlightDisplayListTabBaseFragment? {
        if (position < childFragmentManager.fragments.size) {
            val fragment = childFragmentManager.fragments[position]
             if (fragment is FlightDisplayListTabBaseFragment) {
                return fragment
            }
        }
        return null
    }

    /**
     * 获取当前FlightDisplayListTabBaseFragment
     */
    private fun getCurrentFlightFragment(): FlightDisplayListTabBaseFragment? {
        val currentFragment = getCurrentFragment()
        if (currentFragment is FlightDisplayListTabBaseFragment) {
            return currentFragment
        }

        return null
    }

    /**
     * A page supplied by a subclass only needs to implement FlightRefreshListener to be refreshed
     * here.
     */
    private fun getCurrentFlightDisplay(): FlightRefreshListener? {
        val currentFragment = getCurrentFragment()
        if (currentFragment is FlightRefreshListener) {
            return currentFragment
        }
        return null
    }

    private fun refreshCurrentItem() {
        // Rebuilds the params for the current tab so the date, sort, filter and display modes are
        // current.
        getCurrentFlightDisplay()?.refresh(loadCustomParams())
    }

    fun quickSearchChangeRefresh(time: Long) {
        // Keeps the current quick search type and only changes the time.
        quickSearchChangeRefresh(mQuickSearch, time)
    }

    /**
     * 根据快捷键刷新
     */
    fun quickSearchChangeRefresh(quickSearchType: Int, time: Long) {
        // Marks quick search so stopFlip acts. time goes straight into mDate, which the rest of
        // the class treats as seconds.
        isQuickSearch = true
        if (quickSearchType != mQuickSearch) {
            mQuickSearch = quickSearchType
        }
        mDate = time
        // The pager is moved to tab 0 before the current page is refreshed.
        mViewPager?.setCurrentItem(0)
        // Also set by hand, because the page listener does not fire when the pager is already on
        // tab 0.
        mCurrentTabPos = 0
        mCurrentTabSortItemPos = getCurrentTabSortItemPos(mIsIn, mCurrentTabPos)
        showSelectAllLayout(false)
        // getCurrentFlightFragment reads the pager's current item, so here it returns tab 0's
        // page.
        getCurrentFlightFragment()?.quickSearchChangeRefresh(loadCustomParams(), false, false)
    }

    private fun loadCustomParams() = loadCustomParams(mCurrentTabPos)

    /**
     * Builds a fresh object on each call so pages do not share one. The filter comes from
     * mCustomParams and the display modes are reloaded from settings each time. The sort title is
     * looked up with mCurrentTabSortItemPos, whatever index is passed.
     */
    fun loadCustomParams(index : Int): CustomParam {
        val param = CustomParam()
        param.set_in(mIsIn)
        param.terminal = mCustomParams.terminal
        param.attribute = mCustomParams.attribute
        param.route = mCustomParams.route
        param.airline = mCustomParams.airline
        param.parkType = mCustomParams.parkType
        param.inCustom = ArrivalDisplaySetting.loadDisplayMode()
        param.outCustom = DepartureDisplaySetting.loadDisplayMode()
        param.date = mDate.toString()
        param.quickSearch = mQuickSearch
        val tabName = if (mIsIn == 0) outTabKeys[index] else inTabKeys[index]
        param.tabName = tabName
        param.sort = FlightTabSettings.getTabTitleAt(tabName, mCurrentTabSortItemPos)
        return param
    }

    /**
     * 重新加载数据
     */
    private fun refreshWithShowSelectLayout() {
        // showSelectAllLayout writes the value back, so it stays as stored unless
        // mOperationButtonEnable is false.
        val isSelectLayoutVisible = getSelectLayoutVisible(mIsIn, mCurrentTabPos)
        showSelectAllLayout(isSelectLayoutVisible)
        val isSelectAll = getSelectAll(mIsIn, mCurrentTabPos)
        // The selected-count label is shown only when the tab was in select-all state.
        tvSelectNum.visibility = if (isSelectAll) View.VISIBLE else View.INVISIBLE
        tvSelectAll.isSelected = isSelectAll

        getCurrentFlightDisplay()?.refreshWithShowSelectLayout(loadCustomParams(), isSelectLayoutVisible, isSelectAll)
    }

    private fun onTimeSortButtonClick() {
        // Reads the stored sort position so the dialog opens on this tab's current choice. The
        // dialog needs an attached context.
        mCurrentTabSortItemPos = getCurrentTabSortItemPos(mIsIn, mCurrentTabPos)
        val currentTab = getCurrentFlightFragment()?.currentTab
        val dialog = DisplaySortDialog(context!!, currentTab, mCurrentTabSortItemPos)
        dialog.show()
    }

    /**
     * 进出港转换按钮
     */
    private fun onInOutButtonClick() {
        // Runs before mIsIn changes, so the page being left stops flipping.
        setPreviousFragmentCanNotFlip()
        mIsIn = if (btnFlightIn.isSelected) 1 else 0
        // Persists the direction so getIsInValue returns it next time.
        FlightTabSettings.setIn(mIsIn)
        // The tab position is kept, so the new direction opens on the same index with its own
        // saved sort.
        mCurrentTabSortItemPos = getCurrentTabSortItemPos(mIsIn, mCurrentTabPos)
        refreshWithShowSelectLayout()
        showFlightGuideDialog()
    }

    override fun onRefresh(refreshCurrent: Boolean) {
        // true refreshes only the visible page; false asks every list page to run
        // afterTwoMinRefresh.
        if (refreshCurrent) {
            getCurrentFlightDisplay()?.onRefresh()
        } else {
            childFragmentManager.fragments.forEach {
                (it as? FlightDisplayListTabBaseFragment)?.afterTwoMinRefresh()
            }
        }
    }

    override fun needAutoRefresh(): Boolean {
        return true
    }

    fun setPreviousFragmentCanNotFlip() {
        getCurrentFlightFragment()?.setCanNotFlip()
    }

    /**
     * 显示关注布局
     */
    private fun showSelectAllLayout(isShow: Boolean) {
        // When operation buttons are disabled, neither the bars nor the stored per-tab state
        // change.
        if (!mOperationButtonEnable) {
            return
        }
        if (isShow) {
            // 隐藏排序+查询中 Layout
            if (llFlightOption.visibility != View.GONE) {
                llFlightOption.visibility = View.GONE
            }
            // 显示添加关注 Layout
            if (llFlightSelect.visibility != View.VISIBLE) {
                llFlightSelect.visibility = View.VISIBLE
            }
        } else {
            // 显示排序+查询中 Layout
            if (llFlightOption.visibility != View.VISIBLE) {
                llFlightOption.visibility = View.VISIBLE
            }
            // 隐藏添加关注 Layout
            if (llFlightSelect.visibility != View.GONE) {
                llFlightSelect.visibility = View.GONE
            }
        }
        (if (mIsIn == 1) mInSelectLayoutVisible else mOutSelectLayoutVisible)[mCurrentTabPos] = isShow
    }

    /**
     * 取消Select all状态
     */
    private fun cancelSelectedAll() {
        // Clears the button and stores false for this tab.
        tvSelectAll?.isSelected = false
        setSelectedAll()
    }

    fun setSelectAllButton() {
        // Turns select-all on and stores it for the current tab.
        tvSelectAll?.isSelected = true
        setSelectedAll()
    }

    /**
     * 设置Select all状态
     */
    fun setSelectedAll(boolean: Boolean) {
        // false clears the button. true does not force the button on; it asks the current page, so
        // the button ends up selected only if the page reports all items selected, and no page
        // gives false.
        if (!boolean) {
            if (tvSelectAll.isSelected) {
                tvSelectAll.isSelected = false
            }
        } else {
            tvSelectAll.isSelected = getCurrentFlightDisplay()?.isSelectAll() ?: false
        }
        setSelectedAll()
    }

    fun setSelectedAllTrue() {
        tvSelectAll.isSelected = true
        setSelectedAll()
    }


    /**
     * Copies the button state into the list for this direction and tab. It does nothing while
     * mIsIn is neither 0 nor 1.
     */
    private fun setSelectedAll() {
        when (mIsIn) {
            0 -> mOutSelectAll[mCurrentTabPos] = tvSelectAll.isSelected
            1 -> mInSelectAll[mCurrentTabPos] = tvSelectAll.isSelected
        }
    }

    /**
     * all select 下方 item显示item被选中数量
     */
    fun setSelectNum(itemSelectCount: Int) {
        // Zero hides the label instead of showing a count of zero.
        if (itemSelectCount == 0) {
            if (tvSelectNum.visibility != View.INVISIBLE) {
                tvSelectNum.visibility = View.INVISIBLE
            }
        } else {
            // 显示数量
            if (tvSelectNum.visibility != View.VISIBLE) {
                tvSelectNum.visibility = View.VISIBLE
            }
            tvSelectNum?.let {
                // Formats the count into R.string.select_num using the application's resources.
                val tipString = BaseApplication.getContext().resources.getString(R.string.select_num, itemSelectCount)
                val result = String.format(tipString)
                it.text = result
            }

        }

    }

    /**
     * Forces select-all on, stores it and shows the count.
     */
    fun setSelectedAllWithAttention(itemSelectCount: Int) {
        if (!tvSelectAll.isSelected) {
            tvSelectAll.isSelected = true
        }
        setSelectedAll()
        setSelectNum(itemSelectCount)
    }

    private fun showFlightGuideDialog() {
        // Shown for departures only, and only while FlightTabSettings says the guide is due. It
        // runs on view creation and on every direction switch.
        if (FlightTabSettings.isShowFlightGuide(context!!) && mIsIn == 0) {
            FlightGuideDialog(context!!).show()
        }
    }

    fun stopFlip() {
        // Only departures opened through quick search stop the current page's flipping.
        if (mIsIn == 0 && isQuickSearch) setPreviousFragmentCanNotFlip()
    }

    /**
     * Fades both bars out quickly (300 ms) when a list starts dragging and back in slowly (1000
     * ms) when it goes idle. Other scroll states change nothing, and nothing happens while
     * operation buttons are disabled.
     */
    fun onRecyclerViewScrollStateChanged(newState: Int) {
        if (!mOperationButtonEnable) {
            return
        }
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                ViewHelper.fadeOut(llFlightOption, 300L)
                ViewHelper.fadeOut(llFlightSelect, 300L)
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                ViewHelper.fadeIn(llFlightOption, 1000L)
                ViewHelper.fadeIn(llFlightSelect, 1000L)
            }
        }
    }


    private fun showDayPickerDialog() {
        // The first call builds the picker; later calls only reset its date to mCurrentCalendar.
        if (mTimePickerView == null) {
            val startDate = Calendar.getInstance()
            // Calendar.set(year, month, day) through Kotlin's index operator. Months are
            // zero-based, so this is January 1 of last year, and the end date below is December 31
            // of next year.
            startDate[startDate.get(Calendar.YEAR) - 1, 0] = 1
            val endDate = Calendar.getInstance()
            endDate[endDate.get(Calendar.YEAR) + 1, 11] = 31
            mCurrentCalendar = Calendar.getInstance()
            mCurrentCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            // The calendar starts on mDate converted to milliseconds.
            mCurrentCalendar?.timeInMillis = mDate * 1000
            // A pick reaches timePickerRefresh through returnData in the submit handler.
            mTimePickerView = TimePickerBuilder(activity, OnTimeSelectListener { date, _ -> timePickerRefresh(date) })
                .setLayoutRes(R.layout.layout_time_picker,
                    CustomListener {
                        val btnCancel =
                            it.findViewById<Button>(R.id.btnCancel)
                        // Relabels the cancel button as a "today" button.
                        btnCancel.text = resources.getString(R.string.flight_today)
                        btnCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                /**
                                 * 如果选中的时间和当天时间一致，则不触发逻辑
                                 */
                                if (DateUtil.format(
                                        "yyyy-MM-dd HH:mm",
                                        System.currentTimeMillis()
                                    ) != mTimePickerYear
                                ) {
                                    // Reached only when the shown date, formatted to the minute,
                                    // differs from the current minute. It sets the day to now and
                                    // reloads; the picker closes either way.
                                    mDate = System.currentTimeMillis() / 1000
                                    refreshCurrentItem()
                                    initDayButton()
                                    setTimePickerDateText(System.currentTimeMillis())
                                }
                                (mTimePickerView as BasePickerView).dismiss()
                            }
                        })
                        val btnSubmit =
                            it.findViewById<Button>(R.id.btnSubmit)
                        btnSubmit.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // returnData passes the selected date to the OnTimeSelectListener
                                // set above.
                                mTimePickerView?.returnData()
                                (mTimePickerView as BasePickerView).dismiss()
                            }
                        })
                    })
                .setRangDate(startDate, endDate)
                .setDate(mCurrentCalendar)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .build()
            // Applies the dialog style once, after the picker is built.
            DatePickerBuilder.applyDialogStyle(mTimePickerView as BasePickerView)
        } else if (mTimePickerView != null) {
            // mCurrentCalendar already tracks the shown day through setTimePickerDateText.
            mTimePickerView?.setDate(mCurrentCalendar)
        }
        mTimePickerView?.show()
    }

    private fun timePickerRefresh(date: Date) {
        //如果是当前日期的后一天不执行任何操作
        if (date.time > System.currentTimeMillis() + 24 * 60 * 60 * 1000) {
            // Reached for dates more than 24 hours after now, e.g. a pick two days ahead. The
            // picker resets to the shown day and a toast is shown.
            mTimePickerView?.setDate(mCurrentCalendar)
            ToastUtil.showToastDebounced(getString(R.string.donot_support_the_date_to_query))
        } else {
            // Compared at minute resolution with the shown date, so picking the same day again
            // does not reload.
            val formatYear = DateFormat.format("yyyy-MM-dd HH:mm", date).toString()
            if (formatYear != mTimePickerYear) {
                mTimePickerYear = formatYear
                mCurrentCalendar?.time = date
                // Converts milliseconds to the seconds that mDate holds.
                mDate = date.time / 1000
                refreshCurrentItem()
                initDayButton()
                val formatDate = DateFormat.format("dd", date).toString()
                setTimePickerDateText(formatDate)
            }
        }
    }

    /**
     * Takes milliseconds. It updates the stored minute string and the day label, and, once the
     * picker exists, its calendar and selected date.
     */
    private fun setTimePickerDateText(date: Long) {
        mTimePickerYear = DateUtil.format("yyyy-MM-dd HH:mm", date)
        val formatDate = DateUtil.format("dd", date)
        setTimePickerDateText(formatDate)
        mCurrentCalendar?.time = Date(date)
        mTimePickerView?.setDate(mCurrentCalendar)
    }

    /**
     * Overload that only sets the stored day text and the label.
     */
    private fun setTimePickerDateText(date: String) {
        mTimePickerDd = date
        txtDayPicker.text = mTimePickerDd
    }

    /**
     * Filled by initTabLayout. Index i is the key of pager tab i for that direction.
     */
    private val inTabKeys = ArrayList<String>()
    private val outTabKeys = ArrayList<String>()


}
