/*
 * Fetches live-operations statistics for the selected date type and shows the returned items in a
 * pull-to-refresh RecyclerView through a MultiTypeAdapter. Once the view exists, initView installs
 * the refresh handler, creates the section binders and maps each model class to one of them. The
 * base fragment's onNetworkShouldBeRequested calls getHttpData. On success, getHttpData passes the
 * model to showModel and then pushes getStatusColor() into the kept binders; on failure it
 * replaces the list with a network error message. onDateTypeChange pushes the value of
 * getButtonDateType into those same binders, and that value is also sent as the date_type
 * parameter.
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
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.AverageDelayTimeAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.ExecuteConditionHomeAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.HistoryFlightAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.HourFlightAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.NormalRateAdapter2;
import com.zenverio.goms.kmg.module.statistics.adapter.ProcessEfficiencyAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.FlightProcessAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.ReleaseDensityDelegate;
import com.zenverio.goms.kmg.module.statistics.adapter.RunwaySituationAdapter;
import com.zenverio.goms.kmg.module.statistics.data.AverageDelayTimeModel;
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionHomeModel;
import com.zenverio.goms.kmg.module.statistics.data.FlightProcessModel;
import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightBO;
import com.zenverio.goms.kmg.module.statistics.data.HourFlightModel;
import com.zenverio.goms.kmg.module.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.ProcessEfficiencyModel;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseDensityModel;
import com.zenverio.goms.kmg.module.statistics.data.RunLiveModel;
import com.zenverio.goms.kmg.module.statistics.data.RunwayModel;
import com.zenverio.goms.kmg.util.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 航班运行现状页面
 */
public final class RunLiveFragment extends TabBaseFragment {

    /**
     * newInstance delegates to this factory, so each call returns a new fragment with no arguments
     * set.
     */
    public static final Factory Companion = new Factory();

    public static RunLiveFragment newInstance() {
        return Companion.create();
    }

    /**
     * These five binders are kept so that onDateTypeChange and setAirportStatusColor can update
     * them. The other four registered binders are created inline and receive neither value. All
     * five stay null until initView runs, which is why both updaters check for null.
     */
    private ExecuteConditionHomeAdapter mExecuteConditionHomeViewBinder;
    private AverageDelayTimeAdapter mAverageDelayTimeViewBinder;
    private FlightProcessAdapter mProcessProtectionViewBinder;
    private NormalRateAdapter2 mOnTimeRateViewBinder;
    private ProcessEfficiencyAdapter mProcessEfficiencyViewBinder;

    /**
     * Created in initView; showModel replaces its items after each successful response.
     */
    private MultiTypeAdapter mAdapter;

    // requestType: 1 = first load, 2 = pull-to-refresh, 4 = reload
    private void getHttpData(int requestType) {
        // Runs before the new subscription, so the earlier Disposable held by the base fragment is
        // cleared before onSubscribe records the new one.
        clearDisposable();

        // On a first load, any refresh header still showing is finished here. The loading layout
        // is shown only at the end of the method, after the request has been subscribed.
        if (requestType == 1) {
            ((PagerPtrLayout)(getView().findViewById(ViewIds.refreshLayout))).refreshComplete();
        }

        // uid goes in one map and date_type and device_id in another; HttpRequests.mergeParamsV1
        // combines the two into the parameters for getDataLive.
        Map map = new HashMap();
        map.put("uid", SessionManager.Companion.getUid());
        Map normalMap = new HashMap();
        // Captured as final so both callbacks report the date type this request was sent with,
        // even if the button selection changes before the response arrives.
        final int dateType = getButtonDateType();
        recordRequestingDateType(dateType);
        normalMap.put("date_type", dateType);
        normalMap.put("device_id", Utils.getDeviceId());
        Observable<RunLiveModel> observable = NetClient.Companion.getRetrofit()
                .create(IStatisticApi.class)
                .getDataLive(HttpRequests.mergeParamsV1(map, normalMap));
        RxUtils.applySchedulers(observable).subscribe(new LoadingObserver<RunLiveModel>(getActivity()) {
            @Override
            public void onSuccess(RunLiveModel model) {
                ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                showModel(model);
                // The status is -1 when the model or its basic part is null; otherwise it is
                // basic's status. For example, a response without basic reports (true, dateType,
                // -1).
                RunLiveFragment.this.onRequestFinish(true, dateType, model == null ? -1 : (model.getBasic() == null ? -1 : model.getBasic().getStatus()));
                // Type 1 hides the loading layout, type 2 finishes the refresh header, and type 4
                // does both; any other type does neither.
                switch (requestType) {
                    case 1:
                        View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                        break;
                    case 4:
                        View loadingMask = getView().findViewById(ViewIds.layoutLoading);
                        loadingMask.setVisibility(View.GONE);
                        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();

                        break;
                }
                // Runs only on success, after showModel has replaced the items. A failed request
                // leaves the binders holding their earlier values.
                setAirportStatusColor();

            }

            @Override
            public void onFailure(Throwable e) {
                ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                // A failure always reports -1 as the status, whatever the previous response held.
                RunLiveFragment.this.onRequestFinish(false, dateType, -1);
                switch (requestType) {
                    case 1:
                        View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
                        layoutLoading.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
                        break;
                    case 4:
                        View loadingMask = getView().findViewById(ViewIds.layoutLoading);
                        loadingMask.setVisibility(View.GONE);
                        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();

                        break;
                }
                // The no-data hint shows the error text from ErrorHandler and takes the list's
                // place. The list is hidden and scrolled back to the top.
                ViewHelper.setTextViewText(getView().findViewById(ViewIds.layoutNoDataHint), ErrorHandler.getNetErrorMessage(RunLiveFragment.this.getContext(), e));
                View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
                layoutNoDataHint.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
                recyclerView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Recording the Disposable lets the next getHttpData call clear it through
                // clearDisposable.
                RunLiveFragment.this.recordDisposable(d);
            }
        });
        // Only a first load shows the full loading layout; pull-to-refresh relies on the refresh
        // header, and a reload only hides the layout when the response arrives.
        if (requestType == 1) {
            View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks every view up through getView(), so it can only run after onCreateView has returned a
     * view.
     */
    private void initView() {
        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the RecyclerView rather than the content view passed in, so a pull starts
                // a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (RecyclerView) getView().findViewById(ViewIds.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Pull-to-refresh uses request type 2, which finishes the header when the response
                // or error arrives.
                RunLiveFragment.this.getHttpData(2);
            }
        });
        mExecuteConditionHomeViewBinder = new ExecuteConditionHomeAdapter();
        mAverageDelayTimeViewBinder = new AverageDelayTimeAdapter();
        mProcessProtectionViewBinder = new FlightProcessAdapter();
        mOnTimeRateViewBinder = new NormalRateAdapter2();
        mProcessEfficiencyViewBinder = new ProcessEfficiencyAdapter();
        // The binders exist now, so onDateTypeChange's null checks pass and each binder receives
        // the current date type.
        onDateTypeChange();
        // Each item in a response's list is rendered by the binder registered here for its class.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ExecuteConditionHomeModel.class, mExecuteConditionHomeViewBinder);
        mAdapter.register(AverageDelayTimeModel.class, mAverageDelayTimeViewBinder);
        mAdapter.register(NormalRateModel.class, mOnTimeRateViewBinder);
        mAdapter.register(ReleaseDensityModel.class, new ReleaseDensityDelegate());
        mAdapter.register(HourFlightModel.class, new HourFlightAdapter());
        mAdapter.register(FlightProcessModel.class, mProcessProtectionViewBinder);
        mAdapter.register(ProcessEfficiencyModel.class, mProcessEfficiencyViewBinder);
        mAdapter.register(RunwayModel.class, new RunwaySituationAdapter());
        mAdapter.register(HistoryFlightBO.class, new HistoryFlightAdapter());
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(mAdapter);
        onDateTypeChange();

    }

    /**
     * Each kept binder receives the same getStatusColor() value, but through a different setter on
     * each binder.
     */
    private void setAirportStatusColor() {

        if (mExecuteConditionHomeViewBinder != null) {
            mExecuteConditionHomeViewBinder.setTimeRange(getStatusColor());
        }

        if (mAverageDelayTimeViewBinder != null) {
            mAverageDelayTimeViewBinder.setQueryDays(getStatusColor());
        }
        if (mProcessProtectionViewBinder != null) {
            mProcessProtectionViewBinder.setDayType(getStatusColor());
        }
        if (mOnTimeRateViewBinder != null) {
            mOnTimeRateViewBinder.setSelectedItemIndex(getStatusColor());
        }
        if (mProcessEfficiencyViewBinder != null) {
            mProcessEfficiencyViewBinder.setRateEnd(getStatusColor());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_run_live, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs getView(), which returns the inflated view only from this point on.
        initView();
    }

    @Override
    public void onDateTypeChange() {
        // The base class handles the change first; the binders are then updated, and each is
        // skipped while still null before initView.
        super.onDateTypeChange();
        int dateType = getButtonDateType();
        if (mExecuteConditionHomeViewBinder != null) {
            mExecuteConditionHomeViewBinder.setStatusType(dateType);
        }
        if (mOnTimeRateViewBinder != null) {
            mOnTimeRateViewBinder.setSelectedPosition(dateType);
        }
        if (mProcessEfficiencyViewBinder != null) {
            mProcessEfficiencyViewBinder.setRateStart(dateType);
        }
        if (mAverageDelayTimeViewBinder != null) {
            mAverageDelayTimeViewBinder.setQueryType(dateType);
        }
        if (mProcessProtectionViewBinder != null) {
            mProcessProtectionViewBinder.setAirportType(dateType);
        }
    }

    @Override
    public void onNetworkShouldBeRequested(boolean loaded) {
        // A view that has already loaded data uses type 4, which hides the loading layout and
        // finishes the refresh header. Otherwise type 1 is used, which shows the loading layout
        // until the response arrives.
        getHttpData(loaded ? 4 : 1);
    }

    private void showModel(RunLiveModel model) {
        // A null model shows the hint with ViewHelper's default text and hides the list; the
        // adapter keeps its earlier items.
        if (model == null) {
            final View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
            layoutNoDataHint.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(getView().findViewById(ViewIds.layoutNoDataHint));
            return;
        } else {
            View layoutNoDataHint =  getView().findViewById(ViewIds.layoutNoDataHint);
            layoutNoDataHint.setVisibility(View.GONE);
            RecyclerView recyclerView = getView().findViewById(ViewIds.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            // Items are replaced wholesale, and notifyDataSetChanged rebinds every row.
            mAdapter.setItems(model.getItems());
            mAdapter.notifyDataSetChanged();
        }
    }

    public static final class Factory {
        /**
         * The constructor is private, so Companion is the only Factory instance.
         */
        private Factory() {
        }

        public final RunLiveFragment create() {
            return new RunLiveFragment();
        }
    }
}
