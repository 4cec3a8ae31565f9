/*
 * Shows the service-quality statistics tab as a pull-to-refresh list of cards whose order the
 * server decides. getHttpData asks IStatisticApi for a ModelServiceQuality for the tab's date
 * type. On success, disPlayView turns the model's order keys into list items through
 * showViewOrder, and each item is drawn by the view binder registered for its class. Requests
 * start either from the base class's onNetworkShouldBeRequested or from a pull, and requestType
 * decides which of the loading layout and the refresh header is shown and closed. The view fields
 * are usable only between onCreateView, which binds them, and onDestroyView, which unbinds them.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.AnalysisOfDelayViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.CancelFlightViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.CapesServiceViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.ServiceQualityPositionOccupiedViewBinder;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import de.greenrobot.event.EventBus;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceQualityFragment extends TabBaseFragment {

    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @BindView(R.id.layoutLoading)
    View mLayoutLoading;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which sets
     * the four view fields above back to null.
     */
    Unbinder unbinder;

    private MultiTypeAdapter mAdapter;
    /**
     * Raw list shared with mAdapter through setItems, so showViewOrder refills this same list and
     * notifyDataSetChanged redraws it. It mixes sub-beans with the whole model, so it has no
     * single element type.
     */
    private ArrayList items;

    /**
     * Keys that may appear in the model's order list. Because they are final fields set from
     * literals, they are constant expressions, which is what lets showViewOrder use them as switch
     * case labels.
     */
    private final String DEAD_WEIGHT = "dead_weight";
    private final String CAPES_SERVER = "capes_server";
    private final String DELAY_REASON = "delay_reason";
    private final String CANCELLED_FLIGHT = "cancelled_flight";

    /**
     * The subscription last posted as a sticky EventBus event, kept so that onDestroyView can take
     * it off the bus.
     */
    private Disposable mPostedDisposable;

    public static ServiceQualityFragment newInstance() {
        return new ServiceQualityFragment();
    }

    //类型绑定渲染
    AnalysisOfDelayViewBinder analysisOfDelayViewBinderviewBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_service_quality, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Must run after the views are bound. It gives the refresh layout its handler and registers
     * one binder per item class, so the mixed items list can be drawn.
     */
    private void initView() {
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is scrolled to its top; anywhere else, a
                // downward drag scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
        mAdapter = new MultiTypeAdapter();
        items = new ArrayList<>();
        mAdapter.setItems(items);
        //自定义布局
        mAdapter.register(ModelServiceQuality.DeadWeightBean.class, new ServiceQualityPositionOccupiedViewBinder());
        mAdapter.register(ModelServiceQuality.CapesServerBean.class, new CapesServiceViewBinder());
        analysisOfDelayViewBinderviewBinder = new AnalysisOfDelayViewBinder();
        // the delay card opens the delay analysis of the day the tab shows (a date chosen before the view is kept too)
        analysisOfDelayViewBinderviewBinder.setDateType(getButtonDateType());
        // The whole ModelServiceQuality is registered as an item type because showViewOrder adds
        // the model itself for the delay_reason key.
        mAdapter.register(ModelServiceQuality.class, analysisOfDelayViewBinderviewBinder);
        mAdapter.register(ModelServiceQuality.CancelledFlightBean.class, new CancelFlightViewBinder());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDateTypeChange() {
        super.onDateTypeChange();
        // Null until initView has run; a date change that comes before the view exists is picked
        // up by the setDateType call in initView instead.
        if (analysisOfDelayViewBinderviewBinder != null)
            analysisOfDelayViewBinderviewBinder.setDateType(getButtonDateType());
    }

    /**
     * A null model, or one with no order list, shows the no-data layout with its default text;
     * otherwise the list is rebuilt and redrawn.
     */
    private void disPlayView(ModelServiceQuality dataBean) {
        if (dataBean == null || dataBean.getOrder() == null) {
            layoutNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(layoutNoData);
        } else {
            layoutNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showViewOrder(dataBean);
            // The status colour is set before notifyDataSetChanged so that the delay card is bound
            // with the current colour.
            if (analysisOfDelayViewBinderviewBinder != null)
                analysisOfDelayViewBinderviewBinder.setStatusColor(getStatusColor());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks the order keys in sequence, so the card order on screen follows the server's order.
     * Unknown keys are skipped, and a repeated key adds its card again. For example, order
     * [delay_reason, dead_weight] gives items [the model, its dead-weight bean], drawn as the
     * delay card and then the position-occupied card.
     */
    private void showViewOrder(ModelServiceQuality dataBean) {
        items.clear();
        for (int i = 0; i < dataBean.getOrder().size(); i++) {
            String key = dataBean.getOrder().get(i);
            switch (key) {
                case CANCELLED_FLIGHT:
                    items.add(dataBean.getCancelled_flight());
                    break;
                case DEAD_WEIGHT:
                    items.add(dataBean.getDead_weight());
                    break;
                case CAPES_SERVER:
                    items.add(dataBean.getCapes_server());
                    break;
                case DELAY_REASON:
                    items.add(dataBean);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetworkShouldBeRequested(boolean isActive) {
        // An active request uses type 4, which hides the loading layout and closes the refresh
        // header when it ends; otherwise type 1 shows the loading layout while waiting.
        getHttpData(isActive ? 4 : 1);
    }

    // requestType: 2 comes from pull to refresh, 1 and 4 from onNetworkShouldBeRequested
    private void getHttpData(final int requestType) {
        // Runs before the new subscription is recorded in onSubscribe through recordDisposable.
        clearDisposable();
        // Type 1 closes any open refresh header at once because it shows the loading layout
        // instead. Type 2 hides the loading layout because the pull header already shows progress.
        if (requestType == 1) {
            layoutRefresh.refreshComplete();
        } else if (requestType == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        Map<String, Object> commonParams = new HashMap();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        // Read once and captured, so onRequestFinish reports the date type this request was sent
        // with, even if the tab's date changes before the answer arrives.
        final int dateType = getButtonDateType();
        recordRequestingDateType(dateType);
        normalParams.put("date_type", dateType);
        normalParams.put("device_id", FlightDisplayUtils.getDeviceId());
        HttpManager.getRetrofit().create(IStatisticApi.class)
                .getDataService(HttpRequests.mergeParams(commonParams, normalParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelServiceQuality>(getActivity()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        recordDisposable(d);
                        // The subscription is also posted as a sticky event for other EventBus
                        // subscribers, and the reference is kept so it can be removed later.
                        EventBus.getDefault().postSticky(d);
                        mPostedDisposable = d;
                    }

                    @Override
                    public void onSuccess(ModelServiceQuality dataBean) {
                        // A missing model, or a model without its basic part, is reported with
                        // status -1.
                        final int status = dataBean == null || dataBean.getBasic() == null ? -1 : dataBean.getBasic().getStatus();
                        onRequestFinish(true, dateType, status);
                        disPlayView(dataBean);
                        if (requestType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (requestType == 2 || requestType == 4) {
                            if (requestType == 4) {
                                mLayoutLoading.setVisibility(View.GONE);
                            }
                            layoutRefresh.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onRequestFinish(false, dateType, -1);
                        layoutNoData.setVisibility(View.VISIBLE);
                        // Scrolls to the top before hiding the list, so the list starts at its
                        // first card when it is shown again. The no-data layout then shows the
                        // network error text.
                        recyclerView.scrollToPosition(0);
                        recyclerView.setVisibility(View.GONE);
                        ViewHelper.setTextViewText(layoutNoData, ErrorHandler.getNetErrorMessage(ServiceQualityFragment.this.getContext(), e));

                        if (requestType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (requestType == 2 || requestType == 4) {
                            if (requestType == 4) {
                                mLayoutLoading.setVisibility(View.GONE);
                            }
                            layoutRefresh.refreshComplete();
                        }
                    }

                });
        // Results reach the main thread in a later message, so the loading layout shown here
        // becomes visible before onSuccess or onFailure hides it.
        if (requestType == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the posted subscription off the bus once the view is gone. The views are unbound
        // last, after which the bound fields are null.
        if (mPostedDisposable != null) {
            EventBus.getDefault().removeStickyEvent(mPostedDisposable);
            mPostedDisposable = null;
        }
        unbinder.unbind();
    }
}
