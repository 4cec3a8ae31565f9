/*
 * Shows the rank list as a two-tab pager. Two tab labels come from string resources, one
 * StarRankFragment is created per label, and a FragmentPagerAdapter serves those fragments by
 * index. The SlidingTabLayout receives the labels and is then bound to the ViewPager. All setup
 * runs once, in onCreate, after the layout is inflated.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankListActivity extends ActivityBase {

    /**
     * Filled once in initView in the same order as mDatas, so tab label i and page i belong
     * together.
     */
    private List<Fragment> mTabContents = new ArrayList<>();

    public static Intent getIntent(Context context) {
        return new Intent(context, RankListActivity.class);
    }

    private TextView titleName;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> mDatas;

    private void initView() {
        titleName = (TextView) findViewById(TravelViewIds.titleName);
        tabLayout = (SlidingTabLayout) findViewById(TravelViewIds.tabLayout);
        viewPager = (ViewPager) findViewById(TravelViewIds.viewPager);

        titleName.setText(getString(TravelStrings.titleRankList));

        // A fixed two-item list. Adding a label here adds both a tab and a page, because the
        // fragment loop and the tab layout both read this list.
        mDatas = Arrays.asList(getString(TravelStrings.rankTabFirst), getString(TravelStrings.rankTabSecond));

        for (String data : mDatas) {
            StarRankFragment starRankFragment = StarRankFragment.newInstance(data);
            mTabContents.add(starRankFragment);
        }

        // Pages come straight from mTabContents, so getCount returns 2 and getItem(1) returns the
        // fragment created for the second label.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

            @Override
            public int getCount() {
                return mTabContents.size();
            }
        };
        // The listener is registered but does nothing on any page event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The labels and the pager's adapter are both in place before the tab layout is bound to
        // the pager.
        tabLayout.setData(mDatas);
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager, 0);
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.layoutRankList);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
