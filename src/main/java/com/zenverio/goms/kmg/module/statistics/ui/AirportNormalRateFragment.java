/*
 * Loads on-time rate statistics for the airport tab and shows a chart row plus list rows in a
 * RecyclerView. getHttpData sends the base class's time range with tab 0 and subscribes through a
 * LoadingObserver. On success it records the fetch time, caches the model and calls display; on
 * failure it shows the no-data hint with the error message. onViewCreated creates the adapter and
 * chart binder, which display and onTimeRangeChanged both dereference, so it must run before
 * either. A rate selection in the chart redraws from the cached model using the chosen rateType.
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
import com.zenverio.goms.kmg.module.statistics.adapter.AirportNormalRateAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.AirportNormalRateAdapter2;
import com.zenverio.goms.kmg.module.statistics.data.AirportNormalRateModel;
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
 * 正常率--机场维度
 */
public final class AirportNormalRateFragment extends NormalRateBaseFragment {

    /**
     * Created in onViewCreated, not at construction, so display before onViewCreated would throw.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * Chart binder shared by onViewCreated, onTimeRangeChanged and display.
     */
    private AirportNormalRateAdapter mViewBinder;

    /**
     * Assigned only in onSuccess, null included; a failed request leaves the previous model for
     * later rate switches.
     */
    private AirportNormalRateModel airportNormalRateModel;

    /**
     * Rate type chosen in the chart row; getItems uses it to pick the rows to show.
     */
    private int rateType = 1;

    @Override
    public void getHttpData(final int refreshType) {
        // Disposes earlier subscriptions so the previous request is cancelled before a new one
        // starts.
        getMCompositeDisposable().clear();
        // 结束未完成的下拉刷新
        if (refreshType != 2) {
            ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).refreshComplete();
        }

        // Two maps are merged by HttpRequests.mergeParams into one request body.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("tab", TAB_AIRPORT);
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("date_type", getMTimeType());
        normalParams.put("start", getMStartTime());
        normalParams.put("end", getMEndTime());
        normalParams.put("device_id", FlightDisplayUtils.getDeviceId());
        Observable<AirportNormalRateModel> dataModelObservable = HttpManager.Companion.getRetrofit().create(IStatisticApi.class)
                .getAirportNormalRate(HttpRequests.mergeParams(commonParams, normalParams));

        RxUtils.applySchedulers(dataModelObservable).subscribe(new LoadingObserver<AirportNormalRateModel>(getActivity()) {

            @Override
            public void onSubscribe(final Disposable d) {
                // Keeps LoadingObserver's own subscribe handling, then lets clear in getHttpData
                // or onDestroyView cancel this request.
                super.onSubscribe(d);
                getMCompositeDisposable().add(d);
            }

            @Override
            public void onSuccess(final AirportNormalRateModel dataModel) {
                ConfigStore configStore = ConfigStore.INSTANCE;
                String tag = AirportNormalRateFragment.this.TAG;
                Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
                // Stores the time of the last successful load under this fragment's TAG.
                configStore.updateUserValue(tag, System.currentTimeMillis());
                // Cached before drawing so a later rate selection can redraw the same response.
                airportNormalRateModel = dataModel;
                display(dataModel);
                // Type 1 hides the skeleton and type 2 closes the pull header; other values change
                // neither.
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
                // The list is hidden and the hint shows the message ErrorHandler builds from the
                // throwable; the cached model is left as it was.
                View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
                Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
                layoutNoDataHint.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setVisibility(View.GONE);
                View text = getView().findViewById(ViewIds.layoutNoDataHint);
                ViewHelper.setTextViewText(text, ErrorHandler.getNetErrorMessage(AirportNormalRateFragment.this.getContext(), e));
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

        // Only the initial load (type 1) shows the skeleton; the callbacks above hide it again.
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
        // attachToRoot is false because the fragment framework attaches the view itself.
        return inflater.inflate(R.layout.fragment_normal_rate_airport, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps callbacks from calling getView() after it has started returning
        // null.
        getMCompositeDisposable().clear();
    }

    @Override
    public void onTimeRangeChanged() {
        super.onTimeRangeChanged();
        // Runs after the base class updates the range, so the chart mode follows the new time
        // type.
        mViewBinder.setChartMode(getMTimeType());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, init receives null; newInstance always supplies the date type.
        init(arguments != null ? Integer.valueOf(arguments.getInt(KEY_DATE_TYPE)) : null);

        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) getView().findViewById(ViewIds.pagerPtrLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull only starts when the RecyclerView is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (RecyclerView) getView().findViewById(ViewIds.recyclerView), header);
            }

            // Type 2 leaves the header open until onSuccess or onFailure closes it.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                getHttpData(2);
            }
        });

        mViewBinder = new AirportNormalRateAdapter();
        mViewBinder.setListener(new AirportNormalRateAdapter.OnRateSelectedListener() {
            @Override
            public void onSelected(final int rateType) {
                // The outer field is named explicitly because the parameter shadows it; display
                // then redraws from the cached model without a request.
                AirportNormalRateFragment.this.rateType = rateType;
                AirportNormalRateFragment.this.display(airportNormalRateModel);
            }
        });
        mViewBinder.setChartMode(getMTimeType());
        mAdapter = new MultiTypeAdapter();
        // Chart rows and list rows are different model classes, and each class is bound by its own
        // binder.
        mAdapter.register(AirportNormalRateModel.ChartModel.class, mViewBinder);
        mAdapter.register(AirportNormalRateModel.ListModel.ItemModel.class, new AirportNormalRateAdapter2());
        RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(mAdapter);

        // Called last, once the views and binders exist.
        setTimeRangeOfTitle();
    }

    private void display(final AirportNormalRateModel dataModel) {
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
        // The chart accepts clicks only when the model's third item is present, so a model without
        // it keeps the current rateType.
        mViewBinder.setClickable(dataModel.getItem3() != null);
        View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
        Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
        layoutNoDataHint.setVisibility(View.GONE);
        RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setVisibility(View.VISIBLE);
        // getItems(rateType) picks the rows to show, and notifyDataSetChanged rebinds all of them.
        mAdapter.setItems(dataModel.getItems(rateType));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reached through the static Companion instance; newInstance stores the date type under
     * KEY_DATE_TYPE, which onViewCreated reads back.
     */
    public static final class Factory {
        private Factory() {
        }

        public final AirportNormalRateFragment newInstance(final int dateType) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_DATE_TYPE, dateType);
            AirportNormalRateFragment fragment = new AirportNormalRateFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Tab value sent with every airport request; the airline tab sends 1.
     */
    private static final int TAB_AIRPORT = 0;

    public static final Factory Companion = new Factory();

    private static final String KEY_DATE_TYPE = "key_date_type";
}
