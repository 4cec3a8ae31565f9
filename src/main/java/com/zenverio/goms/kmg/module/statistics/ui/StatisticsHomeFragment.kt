/*
 * Builds the statistics home screen: a header whose colour and title follow an airport status
 * code, a last-update label, a left/right date-type switch, and a ViewPager of tabs whose list
 * comes from the server. onViewCreated checks the permission, wires the listeners and calls
 * getTabSetting, whose callback runs setupViewPager to build MyAdapter from the server list or
 * from four default keys. Child tabs are TabBaseFragment instances; the host copies the switch's
 * date type into each one, forwards refreshes only to the visible tab, and notifies all of them
 * after a settings result. setLastUpdateTime and setAirportStatus are the public ways to update
 * the header.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import com.zenverio.goms.appfmk.view.TextSwitchButton
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.DisplayUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseRefreshFragment
import com.zenverio.goms.appfmk.view.dialog.MessageDialog
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.module.statistics.data.StatisticsTabModel
import com.zenverio.goms.kmg.stats.viewmodel.StatsViewModel
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.SoftConfigHelper

import kotlinx.android.synthetic.main.fragment_statistics_home.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 首頁 -- 統計首頁。
 */
class StatisticsHomeFragment : BaseRefreshFragment<StatsViewModel>() {

    /**
     * Assigned only in setupViewPager, after the tab list request returns; reading it earlier
     * throws because it is lateinit.
     */
    private lateinit var mPageAdapter: MyAdapter
    /**
     * Last status applied to the header; starting at NONE_VALUE means the first real code passed
     * to setAirportStatus is always applied.
     */
    private var mAirportStatusCode = NONE_VALUE

    override fun obtainViewModel(): StatsViewModel {
        return ViewModelProviders.of(this).get(StatsViewModel::class.java)
    }

    /**
     * Identity check against the tab at the pager's current position; false whenever
     * currentFragment is null, e.g. before the tabs exist.
     */
    fun isThisPageTop(instance: TabBaseFragment): Boolean {
        return instance == this.currentFragment
    }

    override fun needAutoRefresh(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistics_home, container, false)
    }

    /**
     * 由此 Home頁 通知當前顯示的子Tab 發起網路請求 [TabBaseFragment.onNetworkShouldBeRequested]。
     */
    override fun onRefresh(onManuallyRefreshed: Boolean) {
        (currentFragment as? TabBaseFragment)?.onNetworkShouldBeRequested(onManuallyRefreshed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleName.text = getString(R.string.tab_data_analysis)

        // Without the statistics permission the method stops here, so no switch, listeners or tab
        // request are set up.
        if (!SoftConfigHelper.getPermissionModel().dataStatisticsEnable()) {
            Toast.makeText(context, R.string.fmk_no_permission, Toast.LENGTH_SHORT).show()
            return
        }

        tvTime.visibility = View.VISIBLE
        tvTime.text = getString(R.string.last_update_none)

        // Right side selected first, so buttonDateType starts at 1 and every tab created later
        // inherits that value.
        textSwitchButton.selectRight()
        textSwitchButton.visibility = View.VISIBLE
        rightPlaceholder.visibility = View.VISIBLE //要占位

        // Tabs and pager stay hidden behind the loading layout until setupViewPager runs from the
        // request callback.
        tabLayout.visibility = View.GONE
        viewPager.visibility = View.GONE
        mLayoutLoading.visibility = View.VISIBLE

        textSwitchButton.setOnSwitchListener(object : TextSwitchButton.OnSwitchListener {
            override fun onSwitched() {
                onSwitchButtonClick()
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Looks up the child by page position, which relies on the child fragment list holding
            // the tabs in page order.
            override fun onPageSelected(position: Int) {
                (childFragmentManager.fragments[position] as TabBaseFragment).onPageSelected()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        if (AirdromeFlags.isTaskSwitchEnabled()) {
            btnMenu.visibility = View.VISIBLE
            // Confirming the dialog hands the click to RadioSwitchClickListener, which posts the
            // event; cancel only dismisses.
            btnMenu.setOnClickListener {
                context?.let { context ->
                    MessageDialog(context)
                            .setMessage(getString(R.string.to_task))
                            .setNegativeButton(getString(R.string.cancel))
                            .setPositiveButton(getString(R.string.i_know), RadioSwitchClickListener)
                            .show()
                }
            }
        }

        // Fires the tab list request; its result, success or failure, is what makes the pager
        // visible.
        getTabSetting()

        // The host activity must be an ActivityMain, or this cast throws.
        if ((activity as ActivityMain).isSpecialStatisticsModeEnable()) {
            val drawable = resources.getDrawable(R.drawable.ic_arrow_down_bold_white)
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // before the call.
            drawable.setBounds(0, 5, drawable.minimumWidth - 5, drawable.minimumHeight + 3)
            tvTitleName.setCompoundDrawables(null, null, drawable, null)
            tvTitleName.compoundDrawablePadding = DisplayUtils.dpToPxInt(context, 5)
            tvSwitch.text = getString(R.string.index_statistics)
            // Tapping the trigger toggles the switch layout; tapping the layout itself or the
            // switch text hides it again.
            switchTrigger.setOnClickListener { switchLayout.visibility = if (switchLayout.isShown) View.GONE else View.VISIBLE }
            switchLayout.setOnClickListener {
                switchLayout.visibility = View.GONE
            }
            tvSwitch.setOnClickListener {
                (activity as ActivityMain).switchStatisticsMode(true)
                switchLayout.visibility = View.GONE
            }
        }

        // From KITKAT up the status bar view is padded by the system status bar height so the
        // coloured header reaches under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4
            context?.let {
                statusBar.setPadding(0, StatusBarHelper.getStatusBarHeight(it), 0, 0)
            }
        }
    }

    /**
     * Pushes the new date type into every child tab already added, since getItem only sets it when
     * a tab is first created.
     */
    private fun onSwitchButtonClick() {
        val buttonDateType = this.buttonDateType
        for (f in childFragmentManager.fragments) {
            if (f is TabBaseFragment) {
                f.buttonDateType = buttonDateType //主frag 遍历所有子frag
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    fun getAirportStatusColor(statusCode: Int): Int {
        var colorResId = R.color.green_00c97c
        when (statusCode) { //AIRPORT_STATUS_NO_FLIGHT || AIRPORT_STATUS_UNKNOW的时候，认为是正常绿色。
            AIRPORT_STATUS_NORMAL -> colorResId = R.color.green_00c97c //正常
            AIRPORT_STATUS_SMALL_AREA_DELAY -> colorResId = R.color.yellow_fda50c //中警
            AIRPORT_STATUS_AREA_DELAY -> colorResId = R.color.red_e75951  //高警
        }
        return context!!.resources.getColor(colorResId)
    }

    fun setLastUpdateTime(milliseconds: Long) {
        // -1 leaves the label unchanged; a positive value is formatted after the last-update text,
        // while 0 or any other negative shows the none text.
        if (milliseconds == NONE_VALUE.toLong()) return //不显示时间

        tvTime.text = if (milliseconds > 0)
            getString(R.string.last_update) + DateUtil.formatTime("yyyy/MM/dd HH:mm", milliseconds)
        else
            getString(R.string.last_update_none)
    }

    fun setAirportStatus(mAirportStatusCode: Int) {
        // Ignores the sentinel and repeats of the current code, so the header is only recoloured
        // on a change; e.g. 3 sets the switch, status bar and title background to yellow and the
        // title to small_delay, while 0 or 1 gives green with the data-analysis title.
        if (mAirportStatusCode == NONE_VALUE || this.mAirportStatusCode == mAirportStatusCode) return

        this.mAirportStatusCode = mAirportStatusCode
        val statusTextResId: Int = getAirportStatusText(mAirportStatusCode)
        val color: Int = getAirportStatusColor(mAirportStatusCode)

        textSwitchButton.setSelectedColor(color)
        statusBar.setBackgroundColor(color)
        titleBackground.setBackgroundColor(color)
        tvTitleName.text = getString(statusTextResId)
    }

    fun setTitleStatusColor() {
    }


    /**
     * Only RESULT_OK for request code 100 tells every added tab its settings changed; other
     * results go to super alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            for (f in childFragmentManager.fragments) {
                if (f is TabBaseFragment) {
                    f.onSettingChanged()
                }
            }
        }
    }

    private fun getTabSetting() {
        // The request carries only the session uid, merged through HttpRequests.mergeParams.
        val params = HashMap<String, Any?>()
        params["uid"] = SessionManager.getUid()
        val apiServer = HttpManager.getRetrofit().create(IStatisticApi::class.java)
        val tabSetting = apiServer.getTabSetting(HttpRequests.mergeParams(params, null))
        RxUtils.applySchedulers(tabSetting).subscribe(object : LoadingObserver<ArrayList<StatisticsTabModel>>() {

            override fun onFailure(e: Throwable) {
                // view is null once the fragment view is destroyed, so late callbacks skip
                // touching the synthetic views.
                if (view == null) return
                setupViewPager(null) //代表没有获取到服务器上的tab配置，显示默认的
            }

            override fun onSuccess(t: ArrayList<StatisticsTabModel>?) {
                if (view == null) return
                setupViewPager(t)
            }
        })
    }

    private fun setupViewPager(model: ArrayList<StatisticsTabModel>?) {
        // A null or empty server list falls back to the four default tabs.
        val list: ArrayList<StatisticsTabModel> = if (model.isNullOrEmpty()) getDefaultTab() else model!!
        mLayoutLoading.visibility = View.GONE
        tabLayout.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
        mPageAdapter = MyAdapter(childFragmentManager, list)
        viewPager.adapter = mPageAdapter
        // An offscreen limit equal to the page count keeps every tab's fragment retained instead
        // of destroyed when scrolled away.
        viewPager.offscreenPageLimit = mPageAdapter.count
        // The tab titles come from MyAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun getDefaultTab(): ArrayList<StatisticsTabModel> {
        val list = ArrayList<StatisticsTabModel>()
        // With no context the list stays empty, giving a pager with zero pages.
        if (context != null) {
            list.add(StatisticsTabModel("live", getString(R.string._1)))
            list.add(StatisticsTabModel("resource", getString(R.string._2)))
            list.add(StatisticsTabModel("service", getString(R.string._3)))
            list.add(StatisticsTabModel("national", getString(R.string._4)))
        }
        return list
    }

    /**
     * Unknown codes, including 0 and 1, fall back to the plain data-analysis title.
     */
    private fun getAirportStatusText(statusCode: Int): Int {
        return when (statusCode) {
            AIRPORT_STATUS_NORMAL -> R.string.operation_normal //正常
            AIRPORT_STATUS_SMALL_AREA_DELAY -> R.string.small_delay //中警
            AIRPORT_STATUS_AREA_DELAY -> R.string.mass_delay //高警
            else -> R.string.tab_data_analysis
        }
    }

    /**
     * 0 when the left option is selected, otherwise 1; read when a tab is created and on every
     * switch.
     */
    private val buttonDateType: Int
        get() = if (textSwitchButton.isLeftSelected) 0 else 1

    /**
     * Returns the child at the pager's current index, or null before the view or enough children
     * exist; e.g. with two children added and current item 2 it returns null, so onRefresh does
     * nothing before the tabs are set up.
     */
    private val currentFragment: Fragment?
        get() {
            val fragments = childFragmentManager.fragments
            if (viewPager != null) {
                val fragmentCount = fragments.size
                if (fragmentCount > viewPager.currentItem) {
                    return fragments[viewPager.currentItem]
                }
            }
            return null
        }

    /**
     * Maps each tab model's key to a fragment type; the title strings are computed once at
     * construction.
     */
    inner class MyAdapter(fm: FragmentManager, tabList: ArrayList<StatisticsTabModel>) : FragmentPagerAdapter(fm) {
        private val tabNames = ArrayList<String>()
        private val tabModels = tabList

        init {
            for (tab in tabList) {
                tabNames.add(FlightDisplayUtils.valueOrNoData(tab.name))
            }
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet; each
         * new tab copies the current buttonDateType, and unrecognised keys get an
         * EmptyTabFragment.
         */
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            when (tabModels[position].key) {
                "resource" -> {
                    fragment = ResourceUseFragment.newInstance()
                    fragment.buttonDateType = buttonDateType
                }
                "live" -> {
                    fragment = RunLiveFragment.newInstance()
                    fragment.buttonDateType = buttonDateType
                }
                "service" -> {
                    fragment = ServiceQualityFragment.newInstance()
                    fragment.buttonDateType = buttonDateType
                }
                "national" -> {
                    fragment = NationalAirportFragment.getInstance()
                    fragment.buttonDateType = buttonDateType
                }
                else -> {
                    fragment = EmptyTabFragment()
                    (fragment as TabBaseFragment).buttonDateType = buttonDateType
                }
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabNames[position]
        }

        /**
         * Equals the tab model count, since init adds one name per model.
         */
        override fun getCount(): Int {
            return tabNames.size
        }
    }


    /**
     * Placeholder tab for unrecognised keys; it ignores refresh requests.
     */
    class EmptyTabFragment : TabBaseFragment() {
        override fun onNetworkShouldBeRequested(onManuallyRefreshed: Boolean) {}
    }

    companion object {
        /**
         * Sentinel meaning "no value" for both the update time and the status code.
         */
        const val NONE_VALUE = -1
        /**
         * These codes select the header colour and title in getAirportStatusColor and
         * getAirportStatusText.
         */
        private const val AIRPORT_STATUS_UNKNOW = 0
        private const val AIRPORT_STATUS_NO_FLIGHT = 1
        private const val AIRPORT_STATUS_NORMAL = 2
        private const val AIRPORT_STATUS_SMALL_AREA_DELAY = 3
        private const val AIRPORT_STATUS_AREA_DELAY = 4
    }
}
