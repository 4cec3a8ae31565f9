/*
 * Loads on-time rate statistics for the airline tab and shows them in a RecyclerView as a chart
 * row followed by list rows. getHttpData builds the request from the base class's time range and
 * subscribes through a LoadingObserver. On success it records the fetch time under TAG and hands
 * the model to display; on failure it shows the no-data hint with a network error message.
 * onViewCreated must run before any request completes, because display uses the chart binder and
 * adapter registrations it sets up. A refreshType of 1 drives the skeleton loading view, and 2
 * drives the pull-to-refresh header.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.AirlineNormalRateListAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.AirlineRateChartAdapter;
import com.zenverio.goms.kmg.module.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * 正常率--航司维度
 */
public final class AirlineNormalRateFragment extends NormalRateBaseFragment {

    /**
     * One adapter for the fragment's lifetime; its two binders are registered in onViewCreated and
     * its item list is replaced on every display call.
     */
    private final MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    /**
     * Last model passed to display, null included, so a chart type switch can redraw without a new
     * request.
     */
    private AirlineNormalRateModel mModel;

    /**
     * Airline list type currently selected in the chart row; it is passed both to the binder and
     * to getItems so the chart and the list agree.
     */
    private String mAirlineListType = "1";

    /**
     * Created in onViewCreated; display dereferences it, so calling display earlier would throw.
     */
    private AirlineRateChartAdapter mChartViewBinder;

    @Override
    public void getHttpData(final int refreshType) {
        // Disposes subscriptions added in onSubscribe so a previous request is cancelled before
        // this one starts.
        getMCompositeDisposable().clear();
        // 结束未完成的下拉刷新
        if (refreshType != 2) {
            ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).refreshComplete();
        }

        // Session and tab values go in one map and the time-range values in another;
        // HttpRequests.mergeParams combines them into the request body.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("tab", TAB_AIRLINE);
        Map<String, Object> normalParams = new HashMap<>();
        // Date type and range come from the base class, so they reflect the latest init or
        // time-range change.
        normalParams.put("date_type", getMTimeType());
        normalParams.put("start", getMStartTime());
        normalParams.put("end", getMEndTime());
        normalParams.put("device_id", FlightDisplayUtils.getDeviceId());
        Observable<AirlineNormalRateModel> dataModelObservable = HttpManager.Companion.getRetrofit().create(IStatisticApi.class)
                .getAirlineNormalRate(HttpRequests.mergeParams(commonParams, normalParams));

        RxUtils.applySchedulers(dataModelObservable).subscribe(new LoadingObserver<AirlineNormalRateModel>(getActivity()) {

            @Override
            public void onSubscribe(final Disposable d) {
                // Keeps LoadingObserver's own subscribe handling, then registers the disposable so
                // clear in getHttpData or onDestroyView can cancel it.
                super.onSubscribe(d);
                getMCompositeDisposable().add(d);
            }

            @Override
            public void onSuccess(final AirlineNormalRateModel dataModel) {
                ConfigStore configStore = ConfigStore.INSTANCE;
                String tag = AirlineNormalRateFragment.this.TAG;
                Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
                // Stores the time of the last successful load under this fragment's TAG.
                configStore.updateUserValue(tag, System.currentTimeMillis());
                // Content is drawn before the loading indicator is removed, so the list is already
                // in place when the skeleton hides.
                display(dataModel);
                // Case 1 hides the skeleton shown at the end of getHttpData, and case 2 closes the
                // pull header; any other value leaves both untouched.
                switch (refreshType) {
                    case 1:
                        //骨架屏隐藏
                        View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
                        Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).refreshComplete();
                        break;
                }
            }

            @Override
            public void onFailure(final Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Failure does not call display, so mModel keeps the previous response; a later
                // type switch redraws that older data and makes the list visible again.
                View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
                Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
                layoutNoDataHint.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setVisibility(View.GONE);
                View text = getView().findViewById(ViewIds.layoutNoDataHint);
                // The hint view is filled with the message ErrorHandler derives from the
                // throwable.
                ViewHelper.setTextViewText(text, ErrorHandler.getNetErrorMessage(AirlineNormalRateFragment.this.getContext(), e));
                switch (refreshType) {
                    case 1:
                        //骨架屏隐藏
                        View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
                        Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).refreshComplete();
                        break;
                }
            }
        });

        // Only the initial load (type 1) shows the skeleton; pull-to-refresh relies on the header
        // instead.
        if (refreshType == 1) {
            //显示骨架屏
            View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isDataTimeOut() {
        // Freshness is decided by RadarMessageCache for this fragment's TAG.
        return RadarMessageCache.isOlderThan30s(TAG);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_normal_rate_airline, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops callbacks from reaching getView() after the view is gone, when it
        // would return null.
        getMCompositeDisposable().clear();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // newInstance always sets the date type; a fragment created without arguments passes null
        // to init.
        init(arguments != null ? Integer.valueOf(arguments.getInt(KEY_DATE_TYPE)) : null);

        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull only starts when the RecyclerView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (RecyclerView) getView().findViewById(ViewIds.recyclerView), header);
            }

            // Uses type 2, so getHttpData skips its early refreshComplete and the callbacks close
            // the header when the response arrives.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                getHttpData(2);
            }
        });
        // The binder gets its mode and current selection before registration so its first bind
        // matches the fragment state.
        mChartViewBinder = new AirlineRateChartAdapter();
        mChartViewBinder.setDisplayMode(getMTimeType());
        mChartViewBinder.setSelectedType(mAirlineListType);
        mChartViewBinder.setListener(new AirlineRateChartAdapter.AirlineTypeSelectListener() {
            @Override
            public void onTypeSelected(final String airlineType) {
                Intrinsics.checkParameterIsNotNull(airlineType, "airlineType");
                // Changing the type redraws from the cached model without a network call; with no
                // model cached, this shows the no-data hint.
                mAirlineListType = airlineType;
                AirlineNormalRateFragment.this.display(mModel);
            }
        });
        // Chart rows and list rows are different model classes, and each class is bound by its own
        // binder.
        mAdapter.register(AirlineNormalRateModel.ChartModel.class, mChartViewBinder);
        mAdapter.register(AirlineNormalRateModel.ListModel.ItemModel.class, new AirlineNormalRateListAdapter());
        RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(mAdapter);
    }

    private void display(final AirlineNormalRateModel dataModel) {
        // Stored before the null check, so a null response also clears the cache used by type
        // switches.
        mModel = dataModel;
        if (dataModel == null) {
            View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
            Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
            layoutNoDataHint.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
            recyclerView.setVisibility(View.GONE);
            View text = getView().findViewById(ViewIds.layoutNoDataHint);
            ViewHelper.setDefaultText(text);
            return;
        }
        // The mode is reapplied on every draw because the time type can change between requests.
        mChartViewBinder.setDisplayMode(getMTimeType());
        // The type switch is shown only when the model reports base airlines as enabled.
        mChartViewBinder.setSwitchVisible(dataModel.isBaseAirlineEnable());
        View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
        Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
        layoutNoDataHint.setVisibility(View.GONE);
        RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setVisibility(View.VISIBLE);

        // getItems returns the rows for the selected type; notifyDataSetChanged rebinds all rows,
        // including the chart.
        mAdapter.setItems(dataModel.getItems(mAirlineListType));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Exposed through the static Companion instance; newInstance stores the date type under
     * KEY_DATE_TYPE, which onViewCreated reads back.
     */
    public static final class Factory {
        private Factory() {
        }

        public final AirlineNormalRateFragment newInstance(final int dateType) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_DATE_TYPE, dateType);
            AirlineNormalRateFragment fragment = new AirlineNormalRateFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Tab value sent with every request from this fragment; the airport tab sends 0.
     */
    private static final int TAB_AIRLINE = 1;

    public static final Factory Companion = new Factory();

    private static final String KEY_DATE_TYPE = "key_date_type";
}
