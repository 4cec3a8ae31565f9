/*
 * Hosts the flight dynamic screen: a top tab bar whose buttons swap one child fragment at a time
 * into layout_fragment, choosing among a flight list, an attention list, a task view and a VIP
 * flight list. Once the view exists, initView lays out the tabs from the airport flags and the VIP
 * config, shows the flight list first and wires every button. mCurrentFragment holds the shown
 * child; switchFragment sets it, and the sort, refresh, hidden-change and auto-refresh paths read
 * it. onResume starts a 60-second timer when auto refresh is on and stops it when off, and
 * onDestroy disposes it. Results coming back from the settings screen under request code 100 are
 * passed on to the child lists.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.android.util.DisplayUtils
import com.zenverio.android.util.StatusBarHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.ShapeButton
import com.zenverio.goms.util.UiHelper
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.activity.ActivityFlightQuery
import com.zenverio.goms.kmg.activity.FlightListSettingActivity
import com.zenverio.goms.kmg.module.ice.ui.TaskMainFragment
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightListSettingManager
import com.zenverio.goms.kmg.util.SoftConfigHelper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * CN:航班动态主界面, EN:Main ui of Flight dynamic
 */
class FragmentFlightListMain : FragmentBase() {

    /**
     * Child returned by the latest switchFragment call. It stays null until initView makes its
     * first switch, and the refresh paths skip their work while it is null.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Attention tab. It is the middle button on KMG/KHN or when VIP is enabled, and the right
     * button otherwise; setTabCount writes the attention count onto it.
     */
    private var mBtnAttentionList: Button? = null
    /**
     * Right button used as the VIP attention tab only when VIP is enabled and the airport is not
     * KMG/KHN. Otherwise it stays null, so every ?. call on it does nothing.
     */
    private var mBtnPvgAttention: Button? = null
    /**
     * Right button used as the task tab only when isKmgOrKhn is true; null otherwise.
     */
    private var mBtnTask : Button? = null
    /**
     * Handle of the running auto refresh interval. A non-null value tells onResume that a timer
     * already exists, so it does not start a second one.
     */
    private var mAutoRefreshDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flight_list_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView calls requireView throughout, so it must run here, after the view is created.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the interval here keeps its ticks from calling into child fragments after this
        // fragment is destroyed.
        stopAutoRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the child currently shown is told about the change; other children held by
        // childFragmentManager are not.
        mCurrentFragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // 取消屏幕常亮
        val mgr = FlightListSettingManager.getInstance()
        // Only the keep-screen-on flag is dropped here. The auto refresh timer keeps running until
        // onDestroy, or until a later onResume finds the setting off.
        if (mgr.isAutoRefresh) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        // 常亮屏幕
        val mgr = FlightListSettingManager.getInstance()
        if (mgr.isAutoRefresh) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Checking for an existing handle stops each resume from stacking another interval on
            // top of the running one.
            if (mAutoRefreshDisposable == null) {
                beginAutoRefresh()
            }
        } else {
            // Auto refresh may have been switched off in the settings screen since the last
            // resume, so a timer still left running is disposed.
            if (mAutoRefreshDisposable != null) {
                stopAutoRefresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code the settings button passes to startActivityForResult, and only a
        // RESULT_OK return counts.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Every child is visited, not only the current one, so a hidden flight list also picks
            // up the new settings.
            val fragments = childFragmentManager.fragments
            fragments?.filterIsInstance<FlightListFragment>()?.forEach {
                it.onSettingChanged()
            }

            if (SoftConfigHelper.vipFlightEnable()) {
                fragments?.filterIsInstance<VipFlightListFragment>()?.forEach{
                    it.resetRefreshTime()
                }
            }

        }
    }

    private fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context != null) {
            // On KitKat and later, the top layout is padded by the status bar height so its
            // contents start below the status bar.
            requireView().findViewById<FrameLayout>(R.id.layout_top).setPadding(0, StatusBarHelper.getStatusBarHeight(requireContext()), 0, 0)
        }
        val isKMG = AirdromeFlags.isKmgOrKhn()
        val isVip = SoftConfigHelper.vipFlightEnable()
        // Three layouts result. KMG/KHN puts attention in the middle and task on the right. VIP
        // only puts attention in the middle and VIP attention on the right. Neither puts attention
        // on the right and leaves the middle unused.
        if (isKMG || isVip) {
            // 加宽 Tab 布局, 显示分隔线和中间的关注按钮
            val ltoTop = requireView().findViewById<LinearLayout>(R.id.layout_flight_list_tab_btn)
            ltoTop.layoutParams?.let {
                // The tab row is widened to 200 dp to fit three buttons and two dividers.
                it.width = DisplayUtils.dpToPxInt(context, 200)
                ltoTop.layoutParams = it
            }

            requireView().findViewById<View>(R.id.leftDivide).visibility= View.VISIBLE
            requireView().findViewById<View>(R.id.rightDivide).visibility= View.VISIBLE

            mBtnAttentionList = requireView().findViewById(R.id.btnFlightListMiddle)
            mBtnAttentionList?.visibility = View.VISIBLE
            mBtnAttentionList?.text = requireContext().getString(R.string.attention)
            if(!isKMG && isVip) {
                mBtnPvgAttention = requireView().findViewById(R.id.btnFlightListRight)
                mBtnPvgAttention?.text = getString(R.string.pvg_attention)

                // Puts the attention icon left of the VIP label, with d5 padding on both sides.
                mBtnPvgAttention?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_attention),null,null,null)
                val padding = resources.getDimensionPixelSize(R.dimen.d5)
                mBtnPvgAttention?.setPadding(padding, 0, padding, 0)
            }
            if(isKMG) {
                mBtnTask = requireView().findViewById(R.id.btnFlightListRight)
                mBtnTask?.text = getString(R.string.task)
            }
        } else {
            mBtnAttentionList = requireView().findViewById(R.id.btnFlightListRight)
            mBtnAttentionList?.text = requireContext().getString(R.string.attention)
        }
        // Starts with the flight tab selected and every other tab cleared, to match the flight
        // list shown just below.
        requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected = true
        mBtnAttentionList?.isSelected = false
        mBtnTask?.isSelected = false
        mBtnPvgAttention?.isSelected = false
        // The attention list goes in first with isAdd true, then the flight list is switched in.
        // The second call runs last, so the button visibility and mCurrentFragment end up set for
        // the flight list.
        switchFragment(FragmentFAttentionList::class.java, true)
        switchFragment(FlightListFragment::class.java, false)
        requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicking the tab that is already selected does nothing, so the same fragment is
                // never switched in twice.
                if (!requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected) {
                    requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected = true
                    mBtnAttentionList?.isSelected = false
                    mBtnTask?.isSelected = false
                    mBtnPvgAttention?.isSelected = false
                    requireView().findViewById<ImageButton>(R.id.btnTimeSort).visibility = View.VISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnRefresh).visibility = View.VISIBLE
                    switchFragment(FlightListFragment::class.java, false)
                }
            }
        })
        mBtnAttentionList?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mBtnAttentionList?.isSelected != true) {
                    requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected = false
                    mBtnAttentionList?.isSelected = true
                    mBtnTask?.isSelected = false
                    mBtnPvgAttention?.isSelected = false
                    // The attention list has no time sort. INVISIBLE hides the sort button but
                    // keeps its space, so the refresh button does not shift.
                    requireView().findViewById<ImageButton>(R.id.btnTimeSort).visibility = View.INVISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnRefresh).visibility = View.VISIBLE
                    switchFragment(FragmentFAttentionList::class.java, false)
                }
            }
        })
         // mBtnPvgAttention is only assigned when isKMG is false, so it is null whenever this task
         // tab exists and needs no reset here.
         mBtnTask?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mBtnTask?.isSelected != true) {
                    requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected = false
                    mBtnAttentionList?.isSelected = false
                    mBtnTask?.isSelected = true
                    requireView().findViewById<ImageButton>(R.id.btnTimeSort).visibility =
                        View.INVISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnRefresh).visibility =
                        View.INVISIBLE
                    // Task view hides both sort and refresh, and switchFragment also hides
                    // settings and search for it.
                    switchFragment(TaskMainFragment::class.java, false)
                }
            }
        })

        mBtnPvgAttention?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mBtnPvgAttention?.isSelected != true) {
                    requireView().findViewById<ShapeButton>(R.id.btnFlightListLeft).isSelected = false
                    mBtnAttentionList?.isSelected = false
                    mBtnPvgAttention?.isSelected = true
                    // The VIP list shows both sort and refresh, as the flight list does, though
                    // the sort handler below forwards only to FlightListFragment.
                    requireView().findViewById<ImageButton>(R.id.btnTimeSort).visibility = View.VISIBLE
                    requireView().findViewById<ImageButton>(R.id.btnRefresh).visibility = View.VISIBLE
                    switchFragment(VipFlightListFragment::class.java, false)
                }
            }
        })
        requireView().findViewById<ImageButton>(R.id.btnSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, ActivityFlightQuery::class.java))
            }
        })
        requireView().findViewById<ImageButton>(R.id.btnTimeSort).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sort clicks reach only a FlightListFragment and are ignored for every other
                // child.
                if (mCurrentFragment is FlightListFragment) {
                    (mCurrentFragment as FlightListFragment).onTimeSortButtonClick()
                }
            }
        })
        requireView().findViewById<ImageButton>(R.id.btnRefresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCurrentFragment?.run {
                   // The when has no else branch, so a refresh click does nothing while the task
                   // view, or no fragment, is current.
                   when (this) {
                      is FlightListFragment -> {
                          onRefreshButtonClick()
                      }

                      is FragmentFAttentionList -> {
                          onRefreshButtonClick()
                      }

                      is VipFlightListFragment -> {
                          onRefreshButtonClick()
                      }
                  }
                }
            }
        })
        requireView().findViewById<ImageButton>(R.id.btnSetting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The result comes back through onActivityResult, which checks for this same code
                // 100.
                startActivityForResult(FlightListSettingActivity.getIntent(context), 100)
            }
        })
    }

    fun onRecyclerViewScrollStateChanged(newState: Int) {
        // The sort and refresh buttons fade out over 300 ms when a drag starts and fade back in
        // over 1000 ms once scrolling goes idle. SCROLL_STATE_SETTLING changes nothing, so they
        // stay faded during a fling.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ViewHelper.fadeOut(requireView().findViewById<View>(R.id.btnTimeSort), 300)
            ViewHelper.fadeOut(requireView().findViewById<View>(R.id.btnRefresh), 300)
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ViewHelper.fadeIn(requireView().findViewById<View>(R.id.btnTimeSort), 1000)
            ViewHelper.fadeIn(requireView().findViewById<View>(R.id.btnRefresh), 1000)
        }
    }

    /**
     * CN:设置顶部 Tab 上显示的数量, EN:Set the count shown on the top tab
     * @param type      航班列表, 关注列表
     * @param count     数量
     */
    fun setTabCount(type: String, count: String) {
        // For example, count "12" appends "(12)" to the tab label, while an empty count leaves the
        // bare label.
        val countText: String = if (TextUtils.isEmpty(count)) {
            ""
        } else {
            "($count)"
        }
        // Any type other than "flight_list" is treated as the attention count.
        if (type == "flight_list") {
            requireView().findViewById<Button>(R.id.btnFlightListLeft).text = StringBuilder()
                    .append(getString(R.string.flight)).append(countText).toString()
        } else {
            //航班关注
            if (mBtnAttentionList == null) {
                // With no attention button found, the count is dropped.
                return
            }
            mBtnAttentionList!!.text = StringBuilder()
                    .append(requireContext().getString(R.string.attention))
                    .append(countText).toString()
        }
    }

    private fun switchFragment(cls: Class<out Fragment>, isAdd: Boolean) {
        // Classes are matched by simple name, not by class identity.
        val isFlightList = FlightListFragment::class.java.simpleName == cls.simpleName
        val isAttentionList = FragmentFAttentionList::class.java.simpleName == cls.simpleName
        val needShowOptsButtons = isFlightList || isAttentionList || (VipFlightListFragment::class.java.simpleName == cls.simpleName)
        // Settings and search show for the three list types only. Settings becomes GONE for other
        // types, while search becomes INVISIBLE and keeps its space.
        requireView().findViewById<ImageButton>(R.id.btnSetting).visibility = if (needShowOptsButtons) View.VISIBLE else View.GONE
        requireView().findViewById<ImageButton>(R.id.btnSearch).visibility = if (needShowOptsButtons) View.VISIBLE else View.INVISIBLE
        // The current fragment is whatever UiHelper.showFragment returns, which the sort, refresh
        // and hidden-change paths then use.
        mCurrentFragment = UiHelper.showFragment(childFragmentManager, R.id.layout_fragment, cls, null, isAdd)
    }



    /**
     * CN:自动刷新页面, EN:Auto refresh UI
     */
    private fun beginAutoRefresh() {
        // Both the initial delay and the period are AUTO_REFRESH_TIME seconds: first tick 60 s
        // after start, then every 60 s. Ticks are observed on the main thread, so the
        // onAutoRefresh calls run on the UI thread.
        Observable.interval(AUTO_REFRESH_TIME.toLong(), AUTO_REFRESH_TIME.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // Storing the handle here is what lets onResume's null check and
                        // stopAutoRefresh see the running timer.
                        mAutoRefreshDisposable = d
                    }

                    override fun onNext(aLong: Any) {
                        // The tick value comes from interval as a Long; refresh takes it but does
                        // not use it.
                        refresh(aLong as Long)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    private fun refresh(aLong: Long) {
                        // Ticks arriving before any fragment is shown, or while the task view is
                        // current, fall through without a refresh.
                        if (null == mCurrentFragment) return
                        when (mCurrentFragment) {
                            is FlightListFragment -> {
                                (mCurrentFragment as FlightListFragment).onAutoRefresh()
                            }
                            is FragmentFAttentionList -> {
                                (mCurrentFragment as FragmentFAttentionList).onAutoRefresh()
                            }
                            is VipFlightListFragment -> {
                                (mCurrentFragment as VipFlightListFragment).onAutoRefresh()
                            }
                        }
                    }
                })
    }

    private fun stopAutoRefresh() {
        // Returns at once when no timer was ever started, for example when auto refresh was off
        // for the fragment's whole life.
        if (mAutoRefreshDisposable == null) return
        if (!mAutoRefreshDisposable!!.isDisposed) {
            mAutoRefreshDisposable!!.dispose()
            mAutoRefreshDisposable = null
        }
    }

    /**
     * AUTO_REFRESH_TIME is read with TimeUnit.SECONDS in beginAutoRefresh, so 60 gives one auto
     * refresh per minute.
     */
    companion object {
        private const val ACTION_SETTING_CHANGED = "action_setting_changed"
        // 自动刷新时间间隔
        const val AUTO_REFRESH_TIME = 60
    }
}
