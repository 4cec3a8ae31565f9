/*
 * Shows flight lists as a scrollable tab strip over a ViewPager, with one
 * FlightListTabBaseFragment page per tab. The tab order comes from sort models, taken from memory
 * first, then from stored config JSON, then from built-in defaults while a fetch runs. The sort
 * screen's result also feeds in. initTabLayout builds mTabs on its first call and reorders it on
 * later calls, and the adapter then recreates every page. Refresh, time-sort, hidden-state and
 * settings events pass to child pages: to all of them for settings, otherwise to the one whose
 * tabAttribute matches the current ViewPager item's tab.
 */
package com.zenverio.goms.kmg.common.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.FlightListTabSortActivity
import com.zenverio.goms.kmg.model.json.FlightListTabModel
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel
import com.zenverio.goms.kmg.util.FlightListSortManager
import com.zenverio.goms.kmg.util.FlightSortCallback
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.HashMap

open class FlightListFragment : FragmentBase(), IFlightList {

    /**
     * Tab order here defines page positions; the adapter, the page listener and tab-count updates
     * all index into this list, and a reorder replaces it with a new list.
     */
    private var mTabs = ArrayList<FlightListTabModel>()
    /**
     * Used as the ViewPager's offscreen page limit, so up to this many pages on either side of the
     * current one are kept alive.
     */
    private val mTabCount = 11
    private lateinit var mAdapter: AdapterFlightListTab
    /**
     * Null until initTabLayout loads it; it sets the tab order and is what the sort screen is
     * given.
     */
    private var mSortModels: ArrayList<FlightListTabSortModel>? = null

    private var mCurrentTabAttribute: Int = 0       //当前tab对应的动态属性

    /**
     * Any broadcast received calls onSettingChanged on the fragment; fragment is lateinit and must
     * be assigned before a broadcast arrives, or reading it throws.
     */
    inner class MyReceiver : BroadcastReceiver() {
        lateinit var fragment: FlightListFragment
        override fun onReceive(context: Context, intent: Intent) {
            fragment.onSettingChanged()
        }
    }

    /**
     * Every child fragment is expected to be a FlightListTabBaseFragment, and pages are matched
     * to tabs by attribute in the lookups below.
     */
    private fun getFragments(): List<FlightListTabBaseFragment?> {
        return childFragmentManager.fragments as List<FlightListTabBaseFragment?>
    }

    /**
     * Maps the ViewPager's current item to its tab attribute, then returns the first child page
     * with that tabAttribute; returns null if the index is beyond mTabs or no page carries that
     * attribute.
     */
    private fun getCurrentFragment(): FlightListTabBaseFragment? {
        if (requireView().findViewById<ViewPager>(ViewIds.viewPager) != null) {
            if (mTabs.size > requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem) {
                val attribute = mTabs[requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem].attribute
                return getFragments().firstOrNull { it?.tabAttribute == attribute }
            }
        }
        return null
    }

    private fun getTabModel(name: String, attribute: Int, runwayAndGateType: Int): FlightListTabModel {
        val model = FlightListTabModel()
        model.name = name
        model.attribute = attribute
        model.runwayAndGateType = runwayAndGateType
        return model
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Loads sort models if needed, then either builds mTabs from them (first call) or reorders the
     * existing tabs to match them (later calls).
     */
    private fun initTabLayout(){
        if (mSortModels.isNullOrEmpty()) {
            // If the stored JSON yields no list, the defaults below are used.
            val sortStr: String = ConfigStore.getAppValue("key_flight_list_tab_sort", "") as String
            mSortModels = JsonUtils.fromJson(sortStr, FlightListSortTypeToken().type) as ArrayList<FlightListTabSortModel>?
        }

        if (mSortModels.isNullOrEmpty()) {
            // Defaults show at once while the fetch runs; the callback re-enters only for a
            // non-empty fetched list whose attribute order differs, and by then mTabs is filled,
            // so the reorder branch runs.
            mSortModels = (FlightListSortManager.buildTabSortModels())
            val sortManager = FlightListSortManager()
            sortManager.fetchSortIfMissing(activity!!, object : FlightSortCallback {
                override fun onSuccess(tabSortList: java.util.ArrayList<FlightListTabSortModel>, timeSortMap: HashMap<Int, java.util.ArrayList<FlightListTimeSortModel>>) {
                    if (tabSortList.size > 0) {
                        if (!sameItems(mSortModels, tabSortList)) {
                            mSortModels = tabSortList
                            initTabLayout()
                        }
                    }
                }
                override fun onFailure(e: Throwable) {}
            }, false)
        }
        if(mTabs.isEmpty()) {
            mSortModels?.let {
                for (item in it) {
                    mTabs.add(
                            getTabModel(name = item.getName(requireContext()), attribute = item.attribute, runwayAndGateType = item.type)
                    )
                }
            }
            mCurrentTabAttribute = mTabs[0].attribute
        } else {
            // Keeps only old tabs whose attribute appears in the new sort list, in sort order;
            // e.g. old attributes [1,2,3] with sort [3,1] give [3,1], so this branch can drop tabs
            // but never adds new ones.
            val oldTabs = mTabs
            mTabs = ArrayList()
            for (sort in mSortModels!!) {
                val targetAttribute = sort.component1()
                var filterList = ArrayList<FlightListTabModel>()
                oldTabs.forEach {
                    if (targetAttribute == it.attribute) {
                        filterList.add(it)
                    }
                }
                filterList.forEach {
                    mTabs.add(it)
                }
            }
            mCurrentTabAttribute = mTabs[0].attribute
            // The adapter returns POSITION_NONE, so this rebuilds every page; moving to item 0
            // matches mCurrentTabAttribute set just above.
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<ViewPager>(ViewIds.viewPager)?.currentItem = 0
        }
    }

    private fun initView() {
        // Runs before mAdapter is assigned; this works because the first call takes the
        // empty-mTabs branch, which does not touch the adapter.
        initTabLayout()
        requireView().findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = mTabCount

        mAdapter = AdapterFlightListTab(childFragmentManager)
        requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = mAdapter

        requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem = 0
        requireView().findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(mOnPageChangeListener)

        // Tab titles come from the adapter's getPageTitle, so this must follow setting the
        // adapter.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))

        requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        requireView().findViewById<ImageView>(ViewIds.sortIcon).setColorFilter(resources.getColor(R.color.bg_title), PorterDuff.Mode.SRC_IN)

        requireView().findViewById<FrameLayout>(ViewIds.sortButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The sort screen gets the current models; its result comes back through
                // onActivityResult.
                FlightListTabSortActivity.startForResult(this@FlightListFragment, mSortModels!!)
            }
        })
    }

    private val mOnPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(selectPageIndex: Int) {
            getFragments()?.let {
                // The selected index picks the tab, whose attribute finds the child fragment.
                val selectFragment = it.firstOrNull { f -> f?.tabAttribute == mTabs[selectPageIndex].attribute }
                if (selectFragment != null) {
                    mCurrentTabAttribute = selectFragment.tabAttribute
                    selectFragment.onPageSelected()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    inner class AdapterFlightListTab(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            // Each call builds a new page from its position and that tab's attribute and
            // runway/gate type.
            return FlightListTabBaseFragment.getInstance(position, mTabs[position].attribute, mTabs[position].runwayAndGateType)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabs[position].name ?: ""
        }

        override fun getItemPosition(obj: Any): Int {
            // Forces every notifyDataSetChanged to recreate all pages, since a reorder moves
            // attributes to new positions.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return mTabs.size
        }

    }

    /**
     * True only when the given attribute belongs to the selected tab and this fragment is visible.
     */
    fun isThisPageTop(attribute: Int): Boolean{
        return mCurrentTabAttribute == attribute && isVisible
    }

    //更新单个tab数字
    fun setFlightTabNum(tabAttribute: Int, flightSize: Int) {
        if (isAdded && !isDetached && !isRemoving) {
            mTabs.forEachIndexed { index, flightListTabModel ->
                if (flightListTabModel.attribute == tabAttribute) {
                    val tab = requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(index)
                    // TabLayout indices match mTabs indices because the tabs were built from the
                    // adapter over mTabs; the label combines the tab name and the count through
                    // the text_and_num string.
                    tab?.setText(getString(R.string.text_and_num, flightListTabModel.name, flightSize))
                }
            }
        }
    }

    //通知子fragment更新设置
    fun onSettingChanged() {
        // Every child page is reset, not just the visible one; the refresh time is reset before
        // the settings are applied.
        getFragments()?.forEach {
            it?.resetRefreshTime()
            it?.onSettingChanged()
        }
    }

    //通知子fragment时间排序
    fun onTimeSortButtonClick() {
        getCurrentFragment()?.onTimeSortButtonClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The sort screen returns its list as JSON in the key_json extra; a null or empty list
            // leaves the tabs as they are.
            val sortUrlJson = JsonUtils.fromJson(data?.getStringExtra("key_json"), FlightListResultTypeToken().type) as ArrayList<FlightListTabSortModel>?
            if (sortUrlJson.isNullOrEmpty()) {
                return
            }
            mSortModels = sortUrlJson
            initTabLayout()
        }
    }

    /**
     * True when both lists have the same size and, at each index, before's first component equals
     * after's attribute; e.g. [a,b] against [b,a] gives false, and a null before against an empty
     * after gives true.
     */
    private fun sameItems(before: ArrayList<FlightListTabSortModel>?, after: ArrayList<FlightListTabSortModel>): Boolean {
        var isChange = false
        if ((before?.size ?: 0) == after.size) {
            before?.forEachIndexed { index, flightListTabSortModel ->
                if (flightListTabSortModel.component1() != after[index].attribute) {
                    isChange = true
                }
            }
        } else {
            isChange = true
        }
        return !isChange
    }

    //通知子fragment刷新航班
    override fun onRefresh() {
        getCurrentFragment()?.onRefresh()
    }

    //通知子fragment刷新航班
    override fun onAutoRefresh() {
        getCurrentFragment()?.onAutoRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        getCurrentFragment()?.onHiddenChanged(hidden)
    }

    //通知子fragment刷新航班按钮
    fun onRefreshButtonClick() {
        getCurrentFragment()?.onRefreshButtonClick()
    }

    /**
     * 是否预加载
     */
    fun isPreload(position: Int): Boolean {
        // The argument is compared with the attributes of the second and third tabs, not with
        // positions; with attributes [5,7,9], isPreload(7) is true and isPreload(5) is false.
        return mTabs.size > 2 && (position == mTabs[1].attribute || position == mTabs[2].attribute)
    }
}
