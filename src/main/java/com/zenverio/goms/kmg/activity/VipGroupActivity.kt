/*
 * Hosts a two-tab pager that shows a VIP group page and a normal group page for one fid. start
 * packs fid, VIP level and red-marker flag into the intent, and onCreate reads them back to build
 * the pager and the tab headers. The VIP page uses fid plus VIP_FID_SUFFIX and the normal page
 * uses fid unchanged. setTab then gives each tab a custom header, and only the first tab shows the
 * VIP level badge.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.kmg.common.fragment.FragmentGroup
import kotlinx.android.synthetic.main.activity_vip_group.*

/**
 * VIP分组宿主Activity
 */
class VipGroupActivity : ActivityBase() {

    // Holds the two tab titles. Its size sets both the page count and the number of tab headers.
    private lateinit var mTitles: Array<String>

    companion object {

        private const val KEY_FID = "key_fid"
        private const val KEY_VIP_LEVEL = "key_vip_level"
        private const val KEY_RED_MARKER = "key_red_marker"

        // Separates the VIP page's key from the normal one: fid "F1" gives "F1_vip" for the VIP
        // page.
        const val VIP_FID_SUFFIX = "_vip"

        // The only shown way to supply both string extras. The VIP level is shown in the badge and
        // the red marker tints it.
        fun start(context: Context, fid: String, vipLevel: String, redMarker: Boolean) {
            val intent = Intent(context, VipGroupActivity::class.java)
            intent.putExtra(KEY_FID, fid)
            intent.putExtra(KEY_VIP_LEVEL, vipLevel)
            intent.putExtra(KEY_RED_MARKER, redMarker)
            context.startActivity(intent)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_group)
        mTitles = arrayOf(getString(R.string.vip_group), getString(R.string.normal_group))

        // fid and vipLevel are passed to non-null parameters, so launching without these extras
        // fails with a null-check exception.
        val fid = intent.getStringExtra(KEY_FID)
        val vipLevel = intent.getStringExtra(KEY_VIP_LEVEL)
        val redMarker = intent.getBooleanExtra(KEY_RED_MARKER, false)

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        val fragmentManager = supportFragmentManager
        val adapter = ViewPagerAdapter(fid, mTitles, fragmentManager)
        viewpager.adapter = adapter
        tabLayout.setupWithViewPager(viewpager)
        // Runs after the pager is attached so the custom headers go onto the tabs present at that
        // point. getTabAt(i)!! throws if there are fewer tabs than titles.
        setTab(vipLevel, redMarker)
    }

    // Public and can be called again with a new level or marker. Each call inflates fresh headers
    // for every tab.
    fun setTab(vipLevel : String, redMarker : Boolean) {
        for (i in mTitles.indices) {
            val customView = tabLayout.getTabAt(i)!!.customView
            // Before a new header is set, the old custom view's parent is emptied of views.
            if (customView?.parent != null) {
                (customView.parent as ViewGroup).removeAllViews()
            }
            tabLayout.getTabAt(i)!!
                .setCustomView(getTabView(i, mTitles[i], vipLevel, redMarker))
        }
    }

    inner class ViewPagerAdapter(private val fid : String, private val titles: Array<String>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Position 0 is the VIP group and 1 the normal group. Any other position gets an empty
         * Fragment, and with two titles no other position is requested.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return FragmentGroup.getInstance(fid + VIP_FID_SUFFIX)
                1 -> return FragmentGroup.getInstance(fid)
                else -> return Fragment()
            }
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    // Builds one tab header. The VIP badge frame shows only on position 0, where it displays
    // vipLevel.
    private fun getTabView(position: Int, title: String, vipLevel: String, redMarker: Boolean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_mytablayout, null)
        val txt_title = view.findViewById(R.id.title) as TextView
        txt_title.text = title


        val iv_img = view.findViewById(R.id.pvgVipLayout) as FrameLayout

        iv_img.visibility = if (position == 0) View.VISIBLE else View.GONE

        if (position == 0) {
            val txt_count = view.findViewById(R.id.tvVipLevel) as TextView
            txt_count.text = vipLevel
            // With redMarker true, the VIP icon is tinted with flight_status_red. Otherwise it
            // keeps its own colours.
            if (redMarker) {
                val ivVip = view.findViewById(R.id.ivVip) as ImageView
                ivVip.setColorFilter(resources.getColor(R.color.flight_status_red))
            }
        }
        return view
    }

}
