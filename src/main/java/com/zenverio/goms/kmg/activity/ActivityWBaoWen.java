/*
 * Opens a weather-report screen for one airport, taking its code and name as intent extras.
 * onCreate stores the code in the public threeCode field before the fragments attach, titles the
 * screen, and fills a ViewPager linked to a TabLayout. Each page is created by
 * FragmentWBaoWen.instance from its position alone, so the page index is what tells a fragment
 * which report it shows.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentWBaoWen;

/**
 * 天气报文 of one airport: METAR (tab 0) and TAF (tab 1), each a FragmentWBaoWen that reads the
 * airport code from threeCode.
 */
public class ActivityWBaoWen extends ActivityBase {

    /**
     * The order must match the positions FragmentWBaoWen.instance expects, and the adapter's page
     * count is this array's length, so adding a title adds a page.
     */
    private static final String[] TAB_TITLES = {"METAR", "TAF"};

    /** Airport three-letter code, read by the fragments. */
    public String threeCode;

    /**
     * Both keys are read back in onCreate under the same names.
     */
    public static Intent getIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent(context, ActivityWBaoWen.class);
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: restored fragments may request as soon as they are attached.
        threeCode = getIntent().getStringExtra("threeCode");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_tabs);
        // With no name the title is only the report string; with a name, the name comes first and
        // the report string follows.
        String airdrome = getIntent().getStringExtra("airdrome");
        ((TextView) findViewById(R.id.title_name)).setText(airdrome == null
                ? getString(R.string.weather_baowen) : airdrome + getString(R.string.weather_baowen));

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behavior only the visible page reaches the resumed state; the other page is
        // held at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The manager calls this only when it has no fragment for the position, so
                // fragments it restored are reused, not rebuilt.
                return FragmentWBaoWen.instance(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
