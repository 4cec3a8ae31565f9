/*
 * Loads one release normal-rate record from the statistics API and draws it as a single chart row.
 * onViewCreated calls init, which passes the date type stored in the arguments to the base class,
 * wires pull-to-refresh to getHttpData(2) and registers the chart binder. getHttpData builds the
 * request from the base class's start, end and time type and subscribes with a LoadingObserver. On
 * either outcome it updates the list and hint views, and the request type decides whether the
 * loading view or the refresh header is closed. Every subscription goes into the base class's
 * composite disposable, which is cleared before each new request and when the view is destroyed.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.network.NetClient;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.ReleaseNormalRateChartAdapter;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.util.Utils;

import io.reactivex.Observable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReleaseNormalRateFragment extends NormalRateBaseFragment {
    private static final int TAB_AIRLINE = 3;
    private static final String KEY_DATE_TYPE = "key_date_type";

    /**
     * The only way to build the fragment with its date type; see Factory.create.
     */
    public static final Factory Companion = new Factory();

    /**
     * Created in init; it holds at most one item, the latest model.
     */
    private MultiTypeAdapter mAdapter;

    private final void display(ReleaseNormalRateModel model) {
        // A null response shows the hint with its default text, while any non-null model shows the
        // list, even one with no data inside.
        if (model == null) {
            int noDataHintId = ViewIds.layoutNoDataHint;
            View layout_no_data_hint = getView().findViewById(noDataHintId);
            layout_no_data_hint.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(getView().findViewById(noDataHintId));
            return;
        }
        View layout_no_data_hint = getView().findViewById(ViewIds.layoutNoDataHint);
        layout_no_data_hint.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // The chart binder is registered for the model class itself, so the single model is
        // wrapped in a one-element list to become the adapter's only row.
        final ArrayList arrayList = new ArrayList();
        arrayList.add(model);
        this.mAdapter.setItems(arrayList);
        this.mAdapter.notifyDataSetChanged();
    }

    private final void init() {
        Bundle arguments = getArguments();
        // With no arguments, null is passed; with arguments but no stored key, getInt yields 0.
        init(arguments != null ? Integer.valueOf(arguments.getInt(KEY_DATE_TYPE)) : null);
        ((MyPtrFrameLayout) getView().findViewById(ViewIds.refreshLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Tests the RecyclerView's scroll position, so pulling down starts a refresh only
                // when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, (RecyclerView) ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Type 2 marks a pull-to-refresh, so the callbacks close the refresh header
                // instead of the loading view.
                ReleaseNormalRateFragment.this.getHttpData(2);
            }
        });
        this.mAdapter = new MultiTypeAdapter();
        this.mAdapter.register(ReleaseNormalRateModel.class, new ReleaseNormalRateChartAdapter());
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(this.mAdapter);
    }

    @Override
    public void getHttpData(final int requestType) {
        // Cancels any request still running, so an older response cannot overwrite the views after
        // a newer request has been made.
        getMCompositeDisposable().clear();
        if (requestType != 2) {
            ((MyPtrFrameLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
        }
        // The uid and tab go into one map, and the time range, date type and device id into
        // another; HttpRequests.mergeParams joins them into the single request argument.
        HashMap sharedParams = new HashMap();
        sharedParams.put("uid", SessionManager.INSTANCE.getUid());
        sharedParams.put("tab", 3);
        HashMap queryParams = new HashMap();
        queryParams.put("start", getMStartTime());
        queryParams.put("end", getMEndTime());
        queryParams.put("date_type", getMTimeType());
        String deviceId = Utils.getDeviceId();
        queryParams.put("device_id", deviceId);
        Observable<ReleaseNormalRateModel> releaseNormalRate = NetClient.Companion.getRetrofit().create(IStatisticApi.class).getReleaseNormalRate(HttpRequests.mergeParams(sharedParams, queryParams));
        RxUtils.applySchedulers(releaseNormalRate).subscribe(new LoadingObserver<ReleaseNormalRateModel>(getActivity()) {
                @Override
                public void onSuccess(ReleaseNormalRateModel releaseNormalRateModel) {
                    ConfigStore configStore = ConfigStore.INSTANCE;
                    // Records the time of success under this fragment's TAG in ConfigStore.
                    configStore.updateUserValue(ReleaseNormalRateFragment.this.TAG, System.currentTimeMillis());
                    ReleaseNormalRateFragment.this.display(releaseNormalRateModel);
                    // Type 1 hides the loading view and type 2 ends the refresh animation; any
                    // other type leaves both as they are.
                    int i = requestType;
                    if (i == 1) {
                        View layout_loading = ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.layoutLoading);
                        layout_loading.setVisibility(View.GONE);
                    } else if (i == 2) {
                        ((MyPtrFrameLayout) ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure the list is hidden and the hint shows the network error text from
                    // ErrorHandler.
                    View layout_no_data_hint = ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.layoutNoDataHint);
                    layout_no_data_hint.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.recyclerView);
                    recyclerView.setVisibility(View.GONE);
                    ViewHelper.setTextViewText(ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.layoutNoDataHint), ErrorHandler.getNetErrorMessage(ReleaseNormalRateFragment.this.getContext(), e));
                    int i = requestType;
                    if (i == 1) {
                        View layout_loading = ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.layoutLoading);
                        layout_loading.setVisibility(View.GONE);
                    } else if (i == 2) {
                        ((MyPtrFrameLayout) ReleaseNormalRateFragment.this.getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    // Adding the subscription lets the clear calls in getHttpData and
                    // onDestroyView cancel it.
                    ReleaseNormalRateFragment.this.getMCompositeDisposable().add(disposable);
                }
            });
        // The loading view is shown only for type 1, and it is set after subscribe returns.
        if (requestType == 1) {
            View layout_loading = getView().findViewById(ViewIds.layoutLoading);
            layout_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isDataTimeOut() {
        // Staleness is judged by RadarMessageCache under this fragment's TAG.
        return RadarMessageCache.isOlderThan30s(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_normal_rate_release, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request so that its callbacks, which look up views through getView, do not
        // run against a destroyed view.
        getMCompositeDisposable().clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        init();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the date type under KEY_DATE_TYPE in the arguments, where init reads it back.
         */
        public final ReleaseNormalRateFragment create(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt(ReleaseNormalRateFragment.KEY_DATE_TYPE, i);
            ReleaseNormalRateFragment releaseNormalRateFragment = new ReleaseNormalRateFragment();
            releaseNormalRateFragment.setArguments(bundle);
            return releaseNormalRateFragment;
        }
    }
}
