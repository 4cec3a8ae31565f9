/*
 * Hosts the travel screen: for drivers a three-tab pager (driver, passenger, travel), for other
 * users a single page without tabs. Intent extras carry an order id to jump to, a notice flag and
 * a grab flag, which together choose the starting page. onCreate reads the extras and the cached
 * user's role. It builds the pages at once only when an order id is present; otherwise the
 * presenter's onRefresh leads to updateUser, which sets the role and builds them. onNewIntent
 * re-reads the extras and rebuilds through updateView. The static opened flag is true from
 * onCreate until onDestroy. Bus events update the title or trigger a site-list reload.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.util.Logger;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.event.TaxiSiteUpgradeEvent;
import com.zenverio.goms.util.LocationUtil;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelListener;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.TravelPagerAdapter;
import com.zenverio.goms.travel.driver.DriverTravelPresenter;
import com.zenverio.goms.travel.driver.UserUpdateView;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.utils.UserPrefs;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DriverTravelActivity extends ActivityBase implements UserUpdateView, View.OnClickListener {

    private DriverTravelPresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView ivMySuipai;
    private FrameLayout layoutMySuipai;
    private RelativeLayout layoutSuipaiCenterTitleRight;
    private TravelPagerAdapter adapterViewPagerDriver;
    private TextView titleName;
    private View layoutLoading;
    private Tab driver;
    private Tab passenger;
    private Tab travel;

    /**
     * True only when the user record reports is_dirver() == 1.
     */
    private boolean isDriver;
    /**
     * True when the screen should open on the travel tab for jumpOid.
     */
    private boolean isJump = false;
    private boolean isNoticeJump = false;
    private boolean isGrabNotice = false;
    private static final String NOTICE = "notice";
    private static final String GRAB = "grab";
    private static final String OID = "oid";
    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether this activity
     * exists.
     */
    public static boolean opened = false;

    /**
     * Order id taken from the intent; 0 means no jump target.
     */
    private int jumpOid;

    /**
     * An oid of 0 makes onCreate skip the immediate page build and wait for updateUser.
     */
    public static Intent getIntent(Context context, int oid, boolean isNoticeJump, boolean isGrabNotice){
        Intent intent = new Intent(context,
                DriverTravelActivity.class);
        intent.putExtra(OID,oid);
        intent.putExtra(NOTICE, isNoticeJump);
        intent.putExtra(GRAB,isGrabNotice);
        return intent;
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    private void initView() {
        layoutSuipaiCenterTitleRight.setVisibility(View.VISIBLE);
        layoutMySuipai.setVisibility(View.VISIBLE);
        ivMySuipai.setVisibility(View.VISIBLE);
        ivMySuipai.setBackground(getResources().getDrawable(DrawableRes.MY_SUIPAI_ICON));
        titleName.setText(getResources().getString(TravelStrings.TITLE_TRAVEL));

        // Drivers get three tabs; other users get a one-page adapter and the tab strip is hidden.
        if (isDriver) {
            showDriverView();
        } else {
            tabLayout.setVisibility(View.GONE);
            adapterViewPagerDriver = new TravelPagerAdapter(getSupportFragmentManager(), 1,
                    isDriver, isJump, jumpOid);
            viewPager.setAdapter(adapterViewPagerDriver);
        }
    }

    private void initViewLocal() {
        ivMySuipai = (ImageView) findViewById(TravelViewIds.IV_MY_SUIPAI);
        layoutMySuipai = (FrameLayout)findViewById(TravelViewIds.LAYOUT_MY_SUIPAI);
        layoutSuipaiCenterTitleRight = (RelativeLayout)findViewById(TravelViewIds.LAYOUT_SUIPAI_CENTER_TITLE_RIGHT);
        titleName = (TextView)findViewById(TravelViewIds.TITLE_NAME);

        tabLayout = (TabLayout)findViewById(TravelViewIds.TAB_LAYOUT);
        viewPager = (ViewPager)findViewById(TravelViewIds.VIEW_PAGER);

        layoutLoading = findViewById(TravelViewIds.TRAVEL_LOADING);
        ivMySuipai.setOnClickListener(this);
    }

    private void showDriverView() {
        LocationUtil.checkLocationPermission(this);
        tabLayout.setVisibility(View.VISIBLE);
        // Tabs are created only once, so a later updateUser call that rebuilds the view does not
        // add a second set.
        if (tabLayout.getTabCount() == 0) {
            driver = tabLayout.newTab();
            passenger = tabLayout.newTab();
            travel = tabLayout.newTab();
            tabLayout.addTab(driver.setText(
                    getResources().getString(TravelStrings.TAB_DRIVER)));
            tabLayout.addTab(passenger.setText(
                    getResources().getString(TravelStrings.TAB_PASSENGER)));
            tabLayout.addTab(travel.setText(
                    getResources().getString(TravelStrings.TAB_TRAVEL)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        adapterViewPagerDriver = new TravelPagerAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount(), isDriver, isJump, jumpOid);
        viewPager.setAdapter(adapterViewPagerDriver);
        // A limit of 2 keeps both neighbours of the visible page alive, so with three pages none
        // is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // This listener and the tab listener below link both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }
        });
        // Tab order is driver, passenger, travel, so 0 opens the driver tab for grab notices and 2
        // opens the travel tab for an order jump.
        if (isGrabNotice) {
            viewPager.setCurrentItem(0);
        } else if (isJump) {
            viewPager.setCurrentItem(2);
        }
    }

    private void updateView() {
        // A null adapter means no pages have been built yet; updateUser builds them later, using
        // the flags just read.
        if (adapterViewPagerDriver == null)
            return;

        viewPager.removeAllViews();

        if (isDriver) {
            adapterViewPagerDriver = new TravelPagerAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount(), isDriver, isJump, jumpOid);
            viewPager.setAdapter(adapterViewPagerDriver);
            if (isGrabNotice) {
                viewPager.setCurrentItem(0);
            } else {
                // Every driver jump that is not a grab notice opens the travel tab, including
                // notice jumps where isJump is false.
                viewPager.setCurrentItem(2);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            adapterViewPagerDriver = new TravelPagerAdapter(getSupportFragmentManager(), 1,
                    isDriver, isJump, jumpOid);
            viewPager.setAdapter(adapterViewPagerDriver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(TravelLayouts.LAYOUT_DRIVER_TRAVEL);
        super.onCreate(savedInstanceState);

        initViewLocal();
        opened = true;

        // Read before initView, because the pager adapter takes jumpOid and isJump.
        jumpOid = getIntent().getIntExtra(OID, 0);
        isGrabNotice = getIntent().getBooleanExtra(GRAB, false);

        // Without a cached user, isDriver keeps its default of false.
        if (UserPrefs.getCurrentUser() != null)
            isDriver = UserPrefs.getCurrentUser().getUser().is_dirver() == 1;

        // With a jump target the pages are built now from the cached role; otherwise building
        // waits for updateUser.
        if (jumpOid != 0) {
            isJump = true;
            initView();
        }

        // Creating the presenter before registering on the bus ensures it exists when a sticky
        // TaxiSiteUpgradeEvent is delivered during registration.
        presenter = new DriverTravelPresenter(this);
        presenter.onRefresh();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        opened = false;
        if(presenter != null){
            presenter.onClose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        layoutLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(TravelListener presenter) {

    }

    @Override
    public void updateUser(UserBO userBO) {
        // The fresh user record overrides the role read from the cache in onCreate, and the pages
        // are rebuilt to match.
        isDriver = userBO.getUser().is_dirver() == 1;
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.changeTitleEvent event) {

        titleName.setText(event.getTravelSting());

    }
    @Override
    public void onClick(View v) {
        // ivMySuipai is the only view given this listener, so every click opens the personal
        // center.
        startActivity(PersonalCenterActivity.getIntent(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent counts as an order jump unless its notice flag is set. For example,
        // notice=true and grab=false gives isJump=false.
        isJump = true;
        jumpOid = intent.getIntExtra(OID, 0);
        isGrabNotice = intent.getBooleanExtra(GRAB, false);
        isNoticeJump = intent.getBooleanExtra(NOTICE, false);
        if (isNoticeJump)
            isJump = false;

        if (UserPrefs.getCurrentUser() != null)
            isDriver = UserPrefs.getCurrentUser().getUser().is_dirver() == 1;

        updateView();
    }

    /**
     * Being sticky, the last upgrade event posted before registration is delivered as soon as the
     * activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onUpgradeSite(TaxiSiteUpgradeEvent event) {
        Logger.debug(TAG, "onUpgradeSite, oldver:" + event.getOldVersion());
        // Reloads the site list, passing the version carried by the event.
        presenter.loadSiteList(event.getOldVersion());
    }
}
