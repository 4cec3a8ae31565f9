/*
 * Hosts a two-tab screen, driver and passenger, whose pages come from DriverPassengerPagerAdapter
 * in a ViewPager. Tabs and pages are tied both ways: the pager's page-change listener moves the
 * selected tab, and selecting a tab sets the pager's current item. On each onStart a posted task
 * calls setIndicator, which rewrites the layout params of every tab view so the tabs share the
 * width equally, with 65 dip margins on each side.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.DriverPassengerPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class HistoryItineraryActivity extends ActivityBase {
    private TabLayout mTabLayout;
    /**
     * Created in initDatas; the order in which they are added puts driver at position 0 and
     * passenger at 1, and that position is what gets handed to the pager.
     */
    private TabLayout.Tab driver, passenger;
    private ViewPager viewPager;
    private TextView titleName;

    public static Intent getIntent(Context context) {
        return new Intent(context, HistoryItineraryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.historyItineraryLayout);
        initView();
        initDatas();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted rather than called directly so it runs after onCreate has added the tabs and the
        // view is attached; because onStart runs again after a stop, the margins are reapplied
        // each time.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 65, 65);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initDatas() {
        titleName.setText(TravelStrings.historyTitle);
        driver = mTabLayout.newTab();
        passenger = mTabLayout.newTab();
        mTabLayout.addTab(driver.setText(TravelStrings.driverTab));
        mTabLayout.addTab(passenger.setText(TravelStrings.passengerTab));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is the tab count, 2 here, so pages and tabs stay one to one.
        DriverPassengerPagerAdapter adapter = new DriverPassengerPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab fv) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab fv) {
                viewPager.setCurrentItem(fv.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab fv) {

            }
        });
    }

    private void initView() {
        titleName = findViewById(TravelViewIds.titleName);
        mTabLayout = findViewById(TravelViewIds.tabLayout);
        viewPager = findViewById(TravelViewIds.viewPager);
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    /**
     * Gives every tab view zero padding, zero width with weight 1 and the given side margins, so
     * the tabs split what is left of the strip equally; nothing changes when neither the reflected
     * field nor a LinearLayout first child is found.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private "mTabStrip" field by reflection; if it is not found or not
            // readable, the strip is taken as the first child of the tab layout.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout llTab = null;
        if (tabStrip != null) {
            tabStrip.setAccessible(true);
            try {
                llTab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (llTab == null && tabs.getChildCount() > 0 && tabs.getChildAt(0) instanceof LinearLayout) {
            llTab = (LinearLayout) tabs.getChildAt(0);
        }

        // The dip-to-pixel conversion uses the system display metrics: with 65 dip and density
        // 2.0, left and right are 130 px each, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        if (llTab != null) {
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A new params object replaces whatever the tab layout had set, so the tab's
                // previous width settings are discarded.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }


}
