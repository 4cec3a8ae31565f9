/*
 * Shows flight process statistics in a two-tab pager, the ensure processing list and the AOC
 * flights, both filled from one ProcessModel request. Callers open it through Companion.start,
 * which passes the airport status colour and the date type as intent extras. onCreate builds the
 * views in initView and fires the first request. getHttpData hands each part of the answer, or the
 * error message, to whichever tab fragments TabPagerAdapter currently holds, and a pull on the
 * shared refresh layout repeats the request. Subscriptions made without the loading dialog are
 * collected in a CompositeDisposable that onDestroy clears.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 航班流程
 */

public final class StatisticsFlightProcessActivity extends ActivityBase {
    /**
     * Intent extra keys written by ActivityLauncher.start and read back in onCreate and initView.
     */
    private static final String KEY_AIRPORT_STATUS_COLOR = "key_airport_status_color";
    private static final String KEY_DATE_TYPE = "key_date_type";

    /**
     * Static launcher instance, used as StatisticsFlightProcessActivity.Companion.start(context,
     * colour, dateType).
     */
    public static final ActivityLauncher Companion = new ActivityLauncher(null);

    /**
     * Sent as date_type with each request. It starts at 1 and is replaced from the intent in
     * initView, which runs before the first request.
     */
    private int mDateType = 1;
    private TabPagerAdapter mViewPagerAdapter;

    private CompositeDisposable mCompositeDisposable;

    public static final class ActivityLauncher {
        private ActivityLauncher() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one so
         * that Companion can be created.
         */
        public ActivityLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void start(Context context, int airportStatusColor, int dateType) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, StatisticsFlightProcessActivity.class);
            intent.putExtra(StatisticsFlightProcessActivity.KEY_AIRPORT_STATUS_COLOR, airportStatusColor);
            intent.putExtra(StatisticsFlightProcessActivity.KEY_DATE_TYPE, dateType);
            context.startActivity(intent);
        }
    }

    /**
     * requestType 1 is the first load and 2 is a pull to refresh. Only type 1 passes true as the
     * loading observer's second argument, and only type 2 closes the refresh header when the
     * answer or error arrives.
     */
    private final void getHttpData(final int requestType) {
        Map<String, Object> commonParams = new HashMap();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("date_type", this.mDateType);
        String deviceId = FlightDisplayUtils.getDeviceId();
        Intrinsics.checkExpressionValueIsNotNull(deviceId, "Utils.getDeviceId()");
        normalParams.put("device_id", deviceId);
        Observable<ProcessModel> observable = HttpManager.Companion.getRetrofit()
                .create(IStatisticApi.class)
                .getProcessFlight(HttpRequests.mergeParams(commonParams, normalParams));
        Intrinsics.checkExpressionValueIsNotNull(observable, "NetClient.getRetrofit().\u2026aryParams, normalParams))");
        RxUtils.applySchedulers(observable).subscribe(new LoadingObserver<ProcessModel>(this, (requestType == 1) ? true : false) {

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                super.onSubscribe(d);
                // Only subscriptions made while isShowLoadingDialog() is false go into the
                // composite, which is created on first use and cleared in onDestroy.
                if (!isShowLoadingDialog()) {
                    if (mCompositeDisposable == null) {
                        mCompositeDisposable = new CompositeDisposable();
                    }
                    CompositeDisposable disposable = mCompositeDisposable;
                    // Cannot be null here, since it was assigned just above.
                    if (disposable == null) {
                        Intrinsics.throwNpe();
                    }
                    disposable.add(d);
                }
            }

            @Override
            public void onSuccess(ProcessModel data) {
                if (data != null) {
                    Iterable<ProcessModel.ProcessingModel> ensure = data.getEnsure();
                    if (ensure != null) {
                        // Each ensure item is initialised before any fragment receives the list.
                        for (ProcessModel.ProcessingModel item : ensure) {
                            item.init();
                        }
                    }
                }
                // A fragment reference stays null until the pager has created that page, and then
                // its part of the answer is not delivered. A null model sends null to both
                // fragments.
                ProcessingFragment processingFragment = mViewPagerAdapter.getProcessingFragment();
                if (processingFragment != null) {
                    processingFragment.display(data != null ? data.getEnsure() : null);
                }
                AocFlightFragment aocFragment = mViewPagerAdapter.getAocFragment();
                if (aocFragment != null) {
                    aocFragment.display(data != null ? data.getAoc() : null);
                }
                if (requestType == 2) {
                    ((PagerPtrLayout) findViewById(ViewIds.ptrLayout)).refreshComplete();
                }
                TextView tvTime = findViewById(ViewIds.tvTime);
                Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
                // The time line shows the last-update label followed by the current time in
                // yyyy/MM/dd HH:mm form. It becomes visible only after a successful answer, since
                // initView hides it.
                tvTime.setText(getString(R.string.last_update) + DateUtil.formatTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));
                tvTime = findViewById(ViewIds.tvTime);
                Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
                tvTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Both tabs receive the same network error message.
                String errorMsg = ErrorHandler.getNetErrorMessage(StatisticsFlightProcessActivity.this, e);
                ProcessingFragment processingFragment = mViewPagerAdapter.getProcessingFragment();
                if (processingFragment != null) {
                    Intrinsics.checkExpressionValueIsNotNull(errorMsg, "errorMsg");
                    processingFragment.onRequestFailure(errorMsg);
                }
                AocFlightFragment aocFragment = mViewPagerAdapter.getAocFragment();
                if (aocFragment != null) {
                    Intrinsics.checkExpressionValueIsNotNull(errorMsg, "errorMsg");
                    aocFragment.onRequestFailure(errorMsg);
                }
                if (requestType == 2) {
                    ((PagerPtrLayout) findViewById(ViewIds.ptrLayout)).refreshComplete();
                }
            }
        });
    }

    public final void initView() {
        TextView tvTitleName = findViewById(ViewIds.tvTitleName);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleName, "tvTitleName");
        tvTitleName.setText(getString(R.string.process_guard));
        TextView tvTime = findViewById(ViewIds.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
        tvTime.setVisibility(View.GONE);
        ImageButton btnBack = findViewById(ViewIds.btnBack);
        Intrinsics.checkExpressionValueIsNotNull(btnBack, "btnBack");
        btnBack.setVisibility(View.VISIBLE);
        // Read here so that mDateType holds the caller's date type before onCreate sends the first
        // request; a missing extra keeps 1.
        this.mDateType = getIntent().getIntExtra(StatisticsFlightProcessActivity.KEY_DATE_TYPE, 1);
        ((PagerPtrLayout) findViewById(ViewIds.ptrLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) findViewById(ViewIds.ptrLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asks the fragment on the visible page whether a pull may start. If that fragment
                // is not created yet, or the page is neither 0 nor 1, the pull is allowed.
                boolean result = true;
                ViewPager viewPager = findViewById(ViewIds.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                switch (viewPager.getCurrentItem()) {
                    case 0: {
                        ProcessingFragment processingFragment = mViewPagerAdapter.getProcessingFragment();
                        if (processingFragment != null) {
                            result = processingFragment.checkCanDoRefresh(frame, header);
                        }
                        break;
                    }
                    case 1: {
                        AocFlightFragment aocFlightFragment = mViewPagerAdapter.getAocFragment();
                        if (aocFlightFragment != null) {
                            result = aocFlightFragment.checkCanDoRefresh(frame, header);
                        }
                        break;
                    }
                }
                return result;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The adapter is kept in a field so the request callbacks and the pull check can reach the
        // tab fragments.
        mViewPagerAdapter = new TabPagerAdapter(this, supportFragmentManager);
        ViewPager viewPager = findViewById(ViewIds.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter(mViewPagerAdapter);
        TabLayout tabLayout = findViewById(ViewIds.tabLayout);
        viewPager = findViewById(ViewIds.viewPager);
        // The tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_flight_process);
        initView();
        getHttpData(1);
        // A missing colour extra gives 0, which as an ARGB colour is fully transparent, for both
        // the status bar and the title bar.
        int color = this.getIntent().getIntExtra(KEY_AIRPORT_STATUS_COLOR, 0);
        setStatusBarColor(color);
        View titleBar = findViewById(ViewIds.titleBar);
        titleBar.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the subscriptions added in onSubscribe; clear disposes them and leaves the
        // composite usable.
        CompositeDisposable disposable = mCompositeDisposable;
        if(null != disposable) {
            disposable.clear();
        }
    }

    /**
     * Holds references to the two tab fragments so the activity can push data into them and ask
     * them about pulls.
     */
    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        private final Context context;
        private final String[] tabNames;
        private ProcessingFragment processingFragment;
        private AocFlightFragment aocFragment;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.tabNames = new String[] { context.getString(R.string.processing), context.getString(R.string.aoc_flight) };
        }

        /**
         * Only positions 0 and 1 are requested, since getCount returns the number of tab names,
         * two.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    processingFragment = ProcessingFragment.Companion.create();
                    return processingFragment;
                }
                case 1: {
                    aocFragment = AocFlightFragment.Companion.create();
                    return aocFragment;
                }
                default: {
                    return new Fragment();
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof ProcessingFragment) {
                processingFragment = (ProcessingFragment) item;
            } else if (item instanceof AocFlightFragment) {
                aocFragment = (AocFlightFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return this.tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
            String tabName = tabNames[position];
            Intrinsics.checkExpressionValueIsNotNull(tabName, "mTabName[position]");
            return tabName;
        }

        public final ProcessingFragment getProcessingFragment() {
            return processingFragment;
        }

        public final AocFlightFragment getAocFragment() {
            return aocFragment;
        }
    }
}
