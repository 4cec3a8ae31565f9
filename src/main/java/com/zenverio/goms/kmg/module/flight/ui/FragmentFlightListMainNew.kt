/*
 * Hosts the flight screen's tabs: it picks a tab switcher from airport flags and permissions,
 * builds the tabs into flightMainTabLayout, and swaps the matching child fragment into
 * layout_fragment whenever a tab is selected. switchFragment sets mCurrentFragment and
 * isFlightList and shows or hides the toolbar buttons. The hide and pause handlers, the calendar
 * button and the settings result all read that shared state. initView depends on rootView and the
 * synthetic views, so it runs from onViewCreated after onCreateView has inflated the layout.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.kmg.activity.ActivityMain
import com.zenverio.goms.kmg.airport.select.BaseTabSwitcher
import com.zenverio.goms.kmg.airport.select.ControlTabSwitcher
import com.zenverio.goms.kmg.airport.select.FlightTabsProvider
import com.zenverio.goms.kmg.airport.select.TaskTabSwitcher
import com.zenverio.goms.kmg.activity.FlightListSettingActivity
import com.zenverio.goms.kmg.module.flight.model.data.event.SettingUpdateEvent
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.MsgUndoHelper
import com.zenverio.goms.kmg.util.SoftConfigHelper
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.fragment_flight_list_main_new.*
import kotlinx.android.synthetic.main.fragment_flight_list_main_new.view.*

class FragmentFlightListMainNew : FragmentBase() {
    // Assigned once in initView and stays null until then, so every use goes through a safe call.
    private var mFlightTab: BaseTabSwitcher? = null
    // Starts true and is recomputed on each tab switch; it decides whether hiding or pausing must
    // tell the flight list to stop flipping.
    private var isFlightList = true
    // The child fragment shown for the selected tab, as returned by MsgUndoHelper; null until the
    // first tab is shown.
    private var mCurrentFragment: Fragment? = null

    // Set in onCreateView; anything that reads it before then throws.
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_flight_list_main_new, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Passes the hidden flag on to the current child so the child can react to the parent being
    // shown or hidden.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mCurrentFragment?.onHiddenChanged(hidden)

        if (isFlightList && hidden) {
            setCanNotFlip()
        }
    }

    // Only acts while this fragment is visible and the flight list tab is current, so pausing a
    // hidden screen does nothing.
    override fun onPause() {
        super.onPause()
        if (isVisible && isFlightList) {
            setCanNotFlip()
        }
    }


    // The safe cast ignores the result when a tab other than the flight list is current.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when opening FlightListSettingActivity below: the flight
        // list reloads with the saved settings.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            (mCurrentFragment as? FlightListFragmentNew)?.let { EventBus.getDefault().post(SettingUpdateEvent(it.loadCustomParams(0))) }
        }
    }

    private fun initView() {
        // The null check on context makes the later context!! safe here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context != null) {
            // leave room for the status bar above the title bar
            val llStatusBar: RelativeLayout = layoutTitleBar
            llStatusBar.setPadding(0, StatusBarHelper.getStatusBarHeight(context!!), 0, 0)
        }

        // The KMG/KHN airport flag is checked before the CDM permission, so those airports always
        // get the task tabs; otherwise the default provider is used.
        mFlightTab = when {
            AirdromeFlags.isKmgOrKhn() -> {
                TaskTabSwitcher()
            }
            SoftConfigHelper.getPermissionModel().cdmPermissionEnable() -> {
                ControlTabSwitcher()
            }
            else -> {
                FlightTabsProvider()
            }
        }

        // One listener handles both user tab clicks and the initial selection below, so the
        // buttons and the activity background stay in step either way.
        val tabChangedListener = object : BaseTabSwitcher.OnTabFragmentChangedListener {
            override fun onTabSelected(tab: Class<out Fragment>) {
                switchFragment(tab, false)

                // The activity highlights the flight tab only when the flight list itself is
                // selected.
                if (activity is ActivityMain) {
                    (activity as ActivityMain).setFlightTabBgWithClick(tab == FlightListFragmentNew::class.java)
                }

                if (tab != FlightListFragmentNew::class.java) {
                    setCanNotFlip()
                }
            }
        }

        // context!! throws if the fragment is detached, but initView only runs from onViewCreated.
        mFlightTab?.setupTabs(context!!, flightMainTabLayout,
                tabChangedListener)

        // Shows the first tab by calling the listener directly; if no first tab class exists, no
        // child fragment is shown.
        mFlightTab?.firstTabClass?.let {
            tabChangedListener.onTabSelected(it)
        }

        rootView.mBtnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, ActivityFlightSearch::class.java))
            }
        })

        rootView.mBtnSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivityForResult(FlightListSettingActivity.getIntent(context!!), 100)
            }
        })

        rootView.mBtnCalendar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The calendar button is visible only on the attention list tab, and this check
                // ignores clicks on any other tab.
                if (mCurrentFragment != null &&
                        mCurrentFragment is FragmentFAttentionListNew) {
                    (mCurrentFragment as FragmentFAttentionListNew).onCalendarBtnClicked()
                }
            }
        })
    }

    // Wraps a non-empty count in brackets, for example "5" becomes "(5)", while an empty count
    // clears the suffix; counts of type "flight_list" are ignored and every other type goes to the
    // attention list tab.
    fun setTabCount(type: String, count: String) {
        val tabCount = if (TextUtils.isEmpty(count)) "" else "($count)"

        if (type != "flight_list") {
            mFlightTab?.appendTabSuffix(tabCount, FragmentFAttentionListNew::class.java)
        }
    }

    // Does nothing when no child is shown or when the child is not the flight list.
    private fun setCanNotFlip() {
        val fragment = mCurrentFragment ?: return
        if (fragment is FlightListFragmentNew) {
            fragment.setPreviousFragmentCanNotFlip()
        }
    }

    // Tabs are matched by class simple name: the settings button shows only on the flight list,
    // while search and calendar show only on the attention list, so any other tab hides all three.
    private fun switchFragment(tab: Class<out Fragment>, addToBack: Boolean) {
        isFlightList = FlightListFragmentNew::class.java.getSimpleName() == tab.getSimpleName()
        rootView.mBtnSetting.setVisibility(if (isFlightList) View.VISIBLE else View.GONE)

        val msgListIsVisible = FragmentFAttentionListNew::class.java.simpleName == tab.simpleName
        val visible = if (msgListIsVisible) View.VISIBLE else View.GONE

        rootView.mBtnCalendar.setVisibility(visible)
        rootView.mBtnSearch.setVisibility(visible)

        mCurrentFragment = MsgUndoHelper.showFragmentAnimated(childFragmentManager, R.id.layout_fragment, tab, null, addToBack)
    }
}
