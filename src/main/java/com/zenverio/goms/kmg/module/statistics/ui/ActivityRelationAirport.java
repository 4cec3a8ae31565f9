/*
 * Shows airports related by delays or special (AOC) status in two tabs backed by a ViewPager. One
 * request loads a ModelDelayedAndAocAirport. The result is kept in a static field and also posted
 * on EventBus for listeners. It updates the count shown in each tab title. The pull-to-refresh
 * layout inside the pager's current page is ended when a response arrives. Requests whose
 * disposables were collected are disposed when the activity is destroyed.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.AirportPagerAdapter;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayedAndAocAirport;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关联机场
 *
 */
public class ActivityRelationAirport extends ActivityBase {

    /**
     * True only for a type-1 call to initHttpData. It is passed to LoadingObserver when the
     * request is created.
     */
    private boolean isNormalRequest = false;
    private int statusColor = -1;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;

    @BindView(R.id.layoutTitle)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.btnBack)
    ImageButton mBtnTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTime)
    TextView mTvTime;

    public AirportPagerAdapter adapterViewPager;

    CompositeDisposable mCompositeDisposable;

    private TabLayout.Tab delay;

    private TabLayout.Tab aoc;

    private Unbinder unbinder;

    /**
     * Static, so it keeps the last successful response after this activity ends and is shared by
     * every instance.
     */
    public static ModelDelayedAndAocAirport mModelDelayedAndAocAirport;

    /**
     * Builds the launch intent. The STATUS_COLOR extra is read back in onCreate, where -1 means
     * the default colours are kept.
     */
    public static Intent getIntent(Context context, int statusColor) {
        Intent intent = new Intent( context, ActivityRelationAirport.class );
        intent.putExtra( "STATUS_COLOR", statusColor );
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.statistics_activity_relation );
        unbinder = ButterKnife.bind( this );

        // The colour must be read before initData, which applies it to the title bar.
        statusColor = getIntent().getIntExtra( "STATUS_COLOR", -1 );
        // The request is started before the tabs and pager adapter exist. This works because its
        // callbacks are delivered on the main thread only after onCreate has returned, and by then
        // initData has created delay, aoc and adapterViewPager.
        initHttpData(1);
        initData();
    }

    private void initData() {
        if (statusColor != -1) {
            mLayoutTitle.setBackgroundColor( statusColor );
            setStatusBarColor( statusColor );
        }

        mBtnTitleBack.setVisibility( View.VISIBLE );
        mTvTitleName.setText( getResources().getString( R.string.relevance_airdrome ) );
        mTvTime.setVisibility( View.GONE );
        delay = mTabLayout.newTab();
        aoc = mTabLayout.newTab();

        // Each tab starts with a zero count in full-width parentheses until a response replaces
        // it.
        mTabLayout.addTab( delay.setText( getResources().getString( R.string.delay_airport ) + "（0）" ) );
        mTabLayout.addTab( aoc.setText( getResources().getString( R.string.aoc_airport ) + "（0）" ) );
        mTabLayout.setTabGravity( TabLayout.GRAVITY_FILL );

        adapterViewPager = new AirportPagerAdapter( getSupportFragmentManager(), mTabLayout.getTabCount() );
        mViewPager.setAdapter( adapterViewPager );
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, which keeps the two in step both ways.
        mViewPager.addOnPageChangeListener( new TabLayout.TabLayoutOnPageChangeListener( mTabLayout ) );
        mTabLayout.setOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem( tab.getPosition() );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        } );
    }

    /**
     * Any type other than 1 makes this a non-normal request.
     */
    protected void initHttpData(int type) {
        if (type == 1) {
            isNormalRequest = true;
        } else {
            isNormalRequest = false;
        }

        Map<String, Object> params  = new HashMap<>();
        params.put("uid", SessionManager.getUid());

        params = HttpRequests.mergeParams(params, null);

        HttpManager.getRetrofit().create(IStatisticApi.class)
                .getSpecial( params )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new LoadingObserver<ModelDelayedAndAocAirport>(this, isNormalRequest) {
                    @Override
                    public void onSuccess(ModelDelayedAndAocAirport m) {
                        mTvTime.setVisibility( View.VISIBLE );
                        mTvTime.setText( getString( R.string.last_update ) + DateUtil.formatTime( "yyyy/MM/dd HH:mm", System.currentTimeMillis() ) );
                        // Reads the refresh layout from the pager's current fragment, so that
                        // fragment and its view have to exist by the time a success arrives.
                        MyPtrFrameLayout mPtrFrame = adapterViewPager.currentFragment.getView().findViewById( R.id.layout_refresh );
                        mPtrFrame.refreshComplete();
                        // A null body shows the no-data view and leaves the stored model, the tab
                        // counts and the event listeners untouched.
                        if(m == null) {
                            mNoData.setVisibility( View.VISIBLE );
                            return;
                        }
                        mNoData.setVisibility( View.GONE );
                        mModelDelayedAndAocAirport = m;

                        // The static field is set before posting, so anything that reads it while
                        // handling the event sees the new data.
                        EventBus.getDefault()
                                .post( mModelDelayedAndAocAirport );

                        List<ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean> list = mModelDelayedAndAocAirport.relevance_delay_airport_array;
                        if (list == null || list.size() == 0) {
                            delay.setText( getResources().getString( R.string.delay_airport ) + "（0）" );
                        } else {
                            // Example: a response with three delayed airports gives the
                            // delay-airport label followed by "（3）". A null or empty list gives
                            // "（0）".
                            delay.setText( getResources().getString( R.string.delay_airport ) + "（" + mModelDelayedAndAocAirport.getRelevance_delay_airport_array().size() + "）" );
                        }
                        List<ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean> specialAirports = mModelDelayedAndAocAirport.relevance_special_airport_array;
                        if (specialAirports == null || specialAirports.size() == 0) {
                            aoc.setText( getResources().getString( R.string.aoc_airport ) + "（0）" );
                        } else {
                            aoc.setText( getResources().getString( R.string.aoc_airport ) + "（" + mModelDelayedAndAocAirport.getRelevance_special_airport_array().size() + "）" );
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Each step is checked for null here, so a failure that arrives before any
                        // page view exists still shows the no-data view.
                        if (adapterViewPager.currentFragment != null && adapterViewPager.currentFragment.getView() != null) {
                            MyPtrFrameLayout mPtrFrame = adapterViewPager.currentFragment.getView().findViewById( R.id.layout_refresh );
                            if (mPtrFrame != null) {
                                mPtrFrame.refreshComplete();
                            }
                        }
                        mNoData.setVisibility( View.VISIBLE );
                        e.printStackTrace();
                        //显示提示语
                        ViewHelper.setTextViewText( mLayoutNoData, ErrorHandler.getNetErrorMessage( ActivityRelationAirport.this, e ) );
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe( d );
                        // The disposable is collected only when no loading dialog is shown.
                        // onDestroy disposes of only the collected requests.
                        if (!isShowLoadingDialog()) {
                            if (mCompositeDisposable == null) {
                                mCompositeDisposable = new CompositeDisposable();
                            }

                            mCompositeDisposable.add( d );
                        }
                    }
                } );
    }

    @Override
    public void onBack(View v) {
        super.onBack( v );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // clear() disposes of every collected subscription, so requests still running do not call
        // back into this activity after its views are unbound.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
