/*
 * Hosts a flight's process as a ViewPager of ProcessFragment tabs, whose set is fixed in onCreate
 * from the launch extras: three tabs, plus a fourth when the VIP flag is on. The activity owns the
 * loading: getProcessList asks ProcessViewModel for the process. The observer prepares the model's
 * item lists, stores it in flightProcessModel and pushes it to each tab that has a view. Tabs and
 * edit results ask for reloads through getProcessList.
 */
package com.zenverio.goms.kmg.module.process.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.kmg.model.json.FlightProcessModel
import com.zenverio.goms.kmg.module.process.ProcessFragment
import com.zenverio.goms.kmg.module.process.data.ProcessViewModel

/**
 * Process of one flight in tabs (mine, all, key nodes and, for VIP flights, the VIP service).
 * The activity loads the process and pushes it to every tab; the tabs ask it to reload.
 */
class FlightProcessNewActivity : BaseActivity<ProcessViewModel>() {

    companion object {
        private const val KEY_FID = "fid"
        private const val KEY_VIP_LEVEL = "vip_level"
        private const val KEY_VIP_ENABLE = "vip_enable"
        private const val KEY_RED_MARKER = "red_marker"
        /**
         * Only a result with this request code and RESULT_OK triggers a reload in
         * onActivityResult.
         */
        private const val REQUEST_EDIT_NODE = 100

        @JvmStatic
        fun start(activity: Activity, fid: String?, vipLevel: String?, vipFlightEnable: Boolean, redMarker: Boolean) {
            val intent = Intent(activity, FlightProcessNewActivity::class.java)
            intent.putExtra(KEY_FID, fid)
            intent.putExtra(KEY_VIP_LEVEL, vipLevel)
            intent.putExtra(KEY_VIP_ENABLE, vipFlightEnable)
            intent.putExtra(KEY_RED_MARKER, redMarker)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun createIntent(context: Context, fid: String?): Intent {
            return Intent(context, FlightProcessNewActivity::class.java).putExtra(KEY_FID, fid)
        }
    }

    private lateinit var mViewModel: ProcessViewModel
    private var fid: String? = null
    private var vipLevel: String = ""
    private var vipFlightEnable = false
    private var redMarker = false
    private val fragments = ArrayList<ProcessFragment>()

    /** Last loaded process; null until the first load succeeds. */
    var flightProcessModel: FlightProcessModel? = null
        private set

    /**
     * mViewModel is assigned only here, and onCreate reads it after super.onCreate returns, so
     * this must have run by then.
     */
    override fun obtainViewModel(): ProcessViewModel {
        mViewModel = ViewModelProviders.of(this).get(ProcessViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_process_new)
        fid = intent.getStringExtra(KEY_FID)
        vipLevel = intent.getStringExtra(KEY_VIP_LEVEL) ?: ""
        vipFlightEnable = intent.getBooleanExtra(KEY_VIP_ENABLE, false)
        redMarker = intent.getBooleanExtra(KEY_RED_MARKER, false)
        findViewById<View>(R.id.processBack).setOnClickListener { finish() }
        // initTabs reads vipFlightEnable, so the extras must be read before it runs.
        initTabs()

        mViewModel.getMProcessModel().observe(this, Observer { model ->
            model?.let {
                it.initMineNodeItems(this)
                it.initAllNodeItems(this)
                it.initKeyNodeItems(this)
                // The VIP items are prepared only when the VIP tab exists, using the level and
                // marker from the launch.
                if (vipFlightEnable) it.initVipNodeItems(this, vipLevel, redMarker)
            }
            // On the first load an empty "mine" list opens the "all" tab instead.
            if (mViewModel.isSetAllTabForDefaultPage()) {
                // Index 1 is the all tab, since initTabs adds mine, all, key and then VIP.
                findViewById<ViewPager>(R.id.processViewPager).currentItem = 1
            }
            flightProcessModel = model
            for (fragment in fragments) {
                if (fragment.view != null) fragment.setupProcessData(model)
            }
        })
        // The first call passes false, since flightProcessModel is still null.
        getProcessList()
    }

    private fun initTabs() {
        // Titles and fragments are appended in the same order, so titles[position] labels
        // fragments[position]; with VIP on, position 3 is the VIP title and fragment.
        val titles = arrayListOf(getString(R.string.process_tab_mine), getString(R.string.process_tab_all), getString(R.string.process_tab_key))
        fragments.add(ProcessFragment().apply { initTabTypeForMine() })
        fragments.add(ProcessFragment().apply { initTabTypeForAll() })
        fragments.add(ProcessFragment().apply { initTabTypeForKey() })
        if (vipFlightEnable) {
            titles.add(getString(R.string.process_tab_vip))
            fragments.add(ProcessFragment().apply { initTabTypeForVip() })
        }
        val viewPager = findViewById<ViewPager>(R.id.processViewPager)
        // The limit equals the page count (3 or 4), so every page is kept alive and its view can
        // receive the pushed process.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.processTabLayout).setupWithViewPager(viewPager)
    }

    /** Reloads the process; the loading dialog only shows before the first result. */
    fun getProcessList() {
        // The flag is computed on each call, so after a load that returned null the next call
        // behaves like the first again.
        mViewModel.getProcess(fid, flightProcessModel != null)
    }

    /** A node was recorded or deleted in one tab: reload so every tab shows the new state. */
    fun onAddOrDeleteResponse() {
        getProcessList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_NODE && resultCode == Activity.RESULT_OK) {
            getProcessList()
        }
    }
}
