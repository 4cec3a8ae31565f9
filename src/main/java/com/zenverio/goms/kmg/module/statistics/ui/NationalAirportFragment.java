/*
 * Shows national airport statistics as a list whose sections come from one HTTP response.
 * getHttpData sends the user id, the date type of the date button and the device id. On success
 * the response is kept in modelNational, and displayViewOrder rebuilds mItem, which the
 * MultiTypeAdapter renders through one binder per section type. Requests rely on initView, run
 * from onViewCreated, having created mItem, the adapter and both binders. Only the first non-null
 * response decides which rate types the release-rate binder offers.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.RelationAirportViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.ReleaseRateBinder;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import de.greenrobot.event.EventBus;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NationalAirportFragment extends TabBaseFragment {
    private MultiTypeAdapter mMAdapter;

    @BindView(R.id.layoutLoading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout mLayoutRefresh;
    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, so the
     * adapter shows the new items once notified.
     */
    private List<Object> mItem;
    /**
     * Latest response, kept so a rate-type change can rebuild the list without a new request.
     */
    private ModelNational modelNational;

    private RelationAirportViewBinder relationAirportViewBinder;
    private ReleaseRateBinder releaseRateViewBinder;

    private Unbinder mUnbinder;
    private Disposable mStickyDisposable;
    private View rootView;

    /**
     * Section keys that may appear in the response's order list; each one selects one section bean
     * of ModelNational.
     */
    private final String RELEVANCE_AIRPORT = "relevance_airport";
    private final String RELEASE_RATE = "release_rate";
    private ModelNational.RateType mRateType = ModelNational.RateType.RELEASE;
    /**
     * Stays true until the first non-null response has set up the rate types.
     */
    private boolean firstEntry = true;

    /**
     * Rebuilds mItem in the order the server lists section keys. The list is cleared first, so a
     * null model or an empty order leaves it empty; unknown keys and null sections are skipped,
     * and a repeated key adds its bean again. For order [release_rate, relevance_airport] with
     * both sections present, mItem becomes [ReleaseRateBean, RelevanceAirportBean], and the
     * adapter picks a binder for each by its class.
     */
    private void displayViewOrder(ModelNational modelNational) {
        mItem.clear();

        if (modelNational == null || modelNational.getOrder() == null || modelNational.getOrder().size() == 0) {
            return;
        }
        List<String> data = modelNational.getOrder();

        for (int position = 0; position < data.size(); position++) {
            String key = data.get(position);

            switch (key) {
                case RELEVANCE_AIRPORT:
                    ModelNational.RelevanceAirportBean airportData = modelNational.getRelevance_airport();
                    if (airportData != null) {
                        mItem.add(airportData);
                    }
                    break;
                case RELEASE_RATE:
                    ModelNational.ReleaseRateBean targetData = modelNational.getRelease_rate();
                    if (targetData != null) {
                        mItem.add(targetData);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * type is 1 or 4 from onNetworkShouldBeRequested and 2 from pull-to-refresh; it only selects
     * which of the loading layout and the refresh header are shown or closed around this load.
     */
    private void getHttpData(final int type) {
        clearDisposable();
        // Before the request, type 1 closes a running refresh header and type 2 hides the loading
        // layout, so only the indicator for the current kind of load remains.
        if (type == 1) {
            mLayoutRefresh.refreshComplete();
        } else if (type == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        Map<String, Object> paramsb = new HashMap<>();
        paramsb.put("uid", SessionManager.getUid());

        Map<String, Object> hashMap = new HashMap<>();

        // Read once and held in a final local so both callbacks report the date type that was
        // actually requested, even if the button changes meanwhile.
        final int dateType = getButtonDateType();
        recordRequestingDateType(dateType);
        hashMap.put("date_type", dateType);

        hashMap.put("device_id", FlightDisplayUtils.getDeviceId());
        // mergeParams combines the uid map and the query map; the call runs on an IO thread and
        // its result arrives on the main thread, where the views are touched.
        HttpManager.getRetrofit().create(IStatisticApi.class).getNational(HttpRequests.mergeParams(paramsb, hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelNational>(getActivity()) {
                    @Override
                    public void onSuccess(ModelNational national) {
                        modelNational = national;
                        initLevelAndType();
                        // -1 stands for a missing model or a missing basic block.
                        int status = -1;
                        if (modelNational != null && modelNational.getBasic() != null)
                            status = modelNational.getBasic().getStatus();
                        onRequestFinish(true, dateType, status);

                        // && binds tighter than ||, so the empty view shows when the model is null
                        // or when both sections are null; one present section is enough to show
                        // the list.
                        if (modelNational == null || modelNational.getRelevance_airport() == null && modelNational.getRelease_rate() == null) {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            ViewHelper.setDefaultText(mLayoutNoData);
                        } else {
                            mLayoutNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            displayViewOrder(modelNational);

                            // The relevance-airport binder receives the value of getStatusColor
                            // through setAirportId.
                            if (relationAirportViewBinder != null)
                                relationAirportViewBinder.setAirportId(getStatusColor());
                            mMAdapter.notifyDataSetChanged();
                            mLayoutRefresh.refreshComplete();
                        }
                        // 1 hides the loading layout, 2 closes the refresh header, 4 does both;
                        // any other value changes neither.
                        switch (type) {
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            case 2:
                                mLayoutRefresh.refreshComplete();
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                mLayoutRefresh.refreshComplete();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onRequestFinish(false, dateType, -1);
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        // Scrolled back to the top before hiding, so the list starts at its first
                        // item when it is shown again.
                        mRecyclerView.scrollToPosition(0);
                        mRecyclerView.setVisibility(View.GONE);
                        // Instead of the default text, the empty view shows the network error
                        // message derived from the throwable.
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(getContext(), e));
                        switch (type) {
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                break;
                            case 2:
                                mLayoutRefresh.refreshComplete();
                                break;
                            case 4:
                                mLayoutLoading.setVisibility(View.GONE);
                                mLayoutRefresh.refreshComplete();
                                break;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        recordDisposable(d);
                        EventBus.getDefault().postSticky(d);
                        mStickyDisposable = d;
                    }
                });
        // Type 1 shows the loading layout only after subscribing; onSuccess and onFailure hide it
        // again.
        if (type == 1)
            mLayoutLoading.setVisibility(View.VISIBLE);
    }


    public static NationalAirportFragment getInstance() {
        return new NationalAirportFragment();
    }

    /**
     * Runs from onSuccess; firstEntry flips only on a non-null model, so a null first response
     * leaves this setup for the next one. Types are added as WEIGHTED if present, then RELEASE,
     * then TAKE_OFF if present: with weighted and take-off data the binder gets WEIGHTED, RELEASE,
     * TAKE_OFF and defaults to WEIGHTED, and with neither it gets only RELEASE.
     */
    private void initLevelAndType() {
        if (!firstEntry || modelNational == null) return;
        firstEntry = false;

        // 确定默认显示的放行率类型
        if (modelNational.hasWeightedRateData()) {
            releaseRateViewBinder.addRateType(ModelNational.RateType.WEIGHTED);
            mRateType = ModelNational.RateType.WEIGHTED;
        } else {
            mRateType = ModelNational.RateType.RELEASE;
        }

        // 添加支持的放行率类型
        releaseRateViewBinder.addRateType(ModelNational.RateType.RELEASE);
        if (modelNational.hasTakeoffRateData()) {
            releaseRateViewBinder.addRateType(ModelNational.RateType.TAKE_OFF);
        }
        releaseRateViewBinder.setDefaultRate(mRateType);
    }

    /**
     * Called by the release-rate binder when another type is picked; it stores the choice and
     * rebuilds mItem from the last response, which displayViewOrder tolerates being null.
     */
    private ReleaseRateBinder.RateTypeListener listener = new ReleaseRateBinder.RateTypeListener() {
        @Override
        public void onRateTypeChanged(ModelNational.RateType rateType) {
            mRateType = rateType;
            displayViewOrder(modelNational);
        }
    };

    /**
     * Wires pull-to-refresh, the layout manager and the adapter; the binders are registered by
     * bean class, which is how the adapter chooses one for each item in mItem.
     */
    private void initView() {
        mLayoutRefresh.setLastUpdateTimeKey(TAG);
        mLayoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh starts only when the recycler view cannot scroll further up;
                // a drag anywhere else in the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mMAdapter = new MultiTypeAdapter();
        mItem = new ArrayList<>();
        // register relation airport item
        relationAirportViewBinder = new RelationAirportViewBinder();
        mMAdapter.register(ModelNational.RelevanceAirportBean.class, relationAirportViewBinder);

        // register release rate item
        releaseRateViewBinder = new ReleaseRateBinder();
        mMAdapter.register(ModelNational.ReleaseRateBean.class, releaseRateViewBinder);
        releaseRateViewBinder.setRateTypeListener(listener);

        mMAdapter.setItems(mItem);
        mRecyclerView.setAdapter(mMAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records 0 in ConfigStore under this fragment's class name before binding the views of
        // the inflated layout.
        rootView = inflater.inflate(R.layout.statistics_frag_national_airport, container, false);
        ConfigStore.INSTANCE.updateUserValue(this.getClass().getName(), 0L);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mStickyDisposable != null) {
            EventBus.getDefault().removeStickyEvent(mStickyDisposable);
            mStickyDisposable = null;
        }
        mUnbinder.unbind();
        if (releaseRateViewBinder != null) {
            releaseRateViewBinder.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden && releaseRateViewBinder != null) {
            releaseRateViewBinder.release();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onNetworkShouldBeRequested(boolean isShouldBeShow) {
        getHttpData(isShouldBeShow ? 4 : 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // The base fragment's switch button is disabled for this tab before the list is set up.
        setMSwitchBtnEnable(false);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && releaseRateViewBinder != null) {
            releaseRateViewBinder.release();
        }
    }
}
