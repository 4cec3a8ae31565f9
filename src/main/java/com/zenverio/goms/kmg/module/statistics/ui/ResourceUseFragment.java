/*
 * Fetches resource-use statistics and shows them as a list, with one row each for stand, runway
 * and gate use, in the order given by the response's order field. onCreateView binds the views
 * with ButterKnife, initView sets up pull-to-refresh and the adapter over a shared items list, and
 * getHttpData requests data for the current button date type. The response goes through
 * disPlayView, which either refills items through showViewOrder or shows the no-data hint. Each
 * subscription is recorded with the base class and also posted as a sticky EventBus event, which
 * onDestroyView removes before unbinding the views.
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

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.network.NetClient;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.GateUseViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.ResourceUsePositionOccupiedViewBinder;
import com.zenverio.goms.kmg.module.statistics.adapter.RunwayLandingViewBinder;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.util.Utils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

public class ResourceUseFragment extends TabBaseFragment {

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static ResourceUseFragment newInstance() {
        return new ResourceUseFragment();
    }

    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;

    // loading
    @BindView(R.id.layoutLoading)
    View mLayoutLoading;

    private MultiTypeAdapter mAdapter;

    /**
     * The same list object that initView gives to the adapter; showViewOrder changes it in place.
     */
    private ArrayList items;

    /**
     * The last subscription posted as a sticky event, kept so that onDestroyView can remove that
     * exact event.
     */
    private Disposable mStickyDisposable;

    Unbinder unbinder;

    /**
     * Kept so that disPlayView can pass the current status color to the stand-use binder.
     */
    ResourceUsePositionOccupiedViewBinder resourceUsePositionOccupiedViewBinder;

    /**
     * These are constant String values, so they can serve as switch labels in showViewOrder; they
     * must match the keys in the response's order list.
     */
    private final String STAND_USE = "stand_use";
    private final String RUNWAY_USE = "runway_use";
    private final String GATE_USE = "gate_use";

    @Override
    public void onNetworkShouldBeRequested(boolean z) {
        // True maps to type 4, which closes both the loading view and the refresh header when the
        // request completes; false maps to type 1, the first load, which uses the loading view.
        getHttpData(z ? 4 : 1);
    }

    private void disPlayView(ModelResourceUse modelResourceUse) {
        // A missing order list is treated like a missing response, because showViewOrder needs it
        // to build the rows.
        if (modelResourceUse == null || modelResourceUse.getOrder() == null) {
            layoutNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(layoutNoData);
        } else {
            layoutNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showViewOrder(modelResourceUse);
            if (resourceUsePositionOccupiedViewBinder != null) {
                // Updated before notifyDataSetChanged so that the redrawn stand row uses the
                // current color.
                resourceUsePositionOccupiedViewBinder.setStatusColor(getStatusColor());
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    // 获取数据资源
    private void getHttpData(final int requestType) {
        clearDisposable();
        if (requestType == 1) {
            layoutRefresh.refreshComplete();
        } else if (requestType == 2) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        // The date type is read once and captured, so the callbacks report the date type this
        // request used even if the button changes in the meantime.
        final int dateType = getButtonDateType();
        recordRequestingDateType(dateType);
        normalParams.put("date_type", dateType);
        normalParams.put("device_id", Utils.getDeviceId());
        NetClient.getRetrofit().create(IStatisticApi.class)
                .getDataResource(HttpRequests.mergeParams(shareParams, normalParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelResourceUse>(getActivity()) {
                    @Override
                    public void onSuccess(ModelResourceUse t) {
                        // The status stays -1 when the response or its basic part is null, and
                        // onRequestFinish receives it along with the date type.
                        int responseStatus = -1;
                        if (t != null && t.getBasic() != null) {
                            responseStatus = t.getBasic().getStatus();
                        }
                        onRequestFinish(true, dateType, responseStatus);
                        disPlayView(t);
                        // Type 1 hides the loading view, type 2 ends the pull-to-refresh and type
                        // 4 does both; other types touch neither.
                        if (requestType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (requestType == 2) {
                            layoutRefresh.refreshComplete();
                        } else if (requestType == 4) {
                            mLayoutLoading.setVisibility(View.GONE);
                            layoutRefresh.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onRequestFinish(false, dateType, -1);
                        layoutNoData.setVisibility(View.VISIBLE);
                        // Scrolls back to the first row before hiding the list, so a later
                        // successful load shows it from the top.
                        recyclerView.scrollToPosition(0);
                        recyclerView.setVisibility(View.GONE);
                        ViewHelper.setTextViewText(layoutNoData, ErrorHandler.getNetErrorMessage(ResourceUseFragment.this.getContext(), e));
                        if (requestType == 1) {
                            mLayoutLoading.setVisibility(View.GONE);
                        } else if (requestType == 2) {
                            layoutRefresh.refreshComplete();
                        } else if (requestType == 4) {
                            mLayoutLoading.setVisibility(View.GONE);
                            layoutRefresh.refreshComplete();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        recordDisposable(d);
                        // The subscription is posted as a sticky event, so EventBus subscribers
                        // that register later still receive it until onDestroyView removes it.
                        mStickyDisposable = d;
                        EventBus
                                .getDefault()
                                .postSticky(
                                        d
                                );
                    }
                });
        // 显示loading
        if (requestType == 1) {
            // Only the first load, type 1, shows the loading view, and it is set after subscribe
            // returns.
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics_resource_use, container, false);
        // Keeps the Unbinder so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.setMSwitchBtnEnable(false);
        initView();
    }

    private void initView() {
        // Stops a sideways drag from starting a pull-to-refresh.
        layoutRefresh.disableWhenHorizontalMove(true);
        layoutRefresh.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // Type 2 marks a pull-to-refresh, so the callbacks close the refresh
                        // header.
                        getHttpData(2);
                    }
                }
        );
        mAdapter = new MultiTypeAdapter();
        items = new ArrayList();
        mAdapter.setItems(items);
        resourceUsePositionOccupiedViewBinder = new ResourceUsePositionOccupiedViewBinder();
        mAdapter.register(ModelResourceUse.StandUseBean.class, resourceUsePositionOccupiedViewBinder);
        mAdapter.register(ModelResourceUse.RunwayUseModel.class, new RunwayLandingViewBinder());
        mAdapter.register(ModelResourceUse.GateUseModel.class, new GateUseViewBinder());
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Rebuilds items from scratch with one row per key in order. For the order [runway_use,
     * stand_use, other], the rows are runway then stand, and the unknown key is skipped. A key
     * listed twice adds its row twice.
     */
    private void showViewOrder(ModelResourceUse modelResourceUse) {
        items.clear();
        for (int i = 0; i < modelResourceUse.getOrder().size(); i++) {
            String key = modelResourceUse.getOrder().get(i);
            switch (key) {
                case STAND_USE:
                    items.add(modelResourceUse.getStand_use());
                    break;
                case RUNWAY_USE:
                    items.add(modelResourceUse.getRunwayUseModel());
                    break;
                case GATE_USE:
                    items.add(modelResourceUse.getGateUseModel());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mStickyDisposable != null) {
            // Removes the sticky event so that the disposable of a destroyed view is not handed to
            // later subscribers.
            EventBus.getDefault().removeStickyEvent(mStickyDisposable);
            mStickyDisposable = null;
        }
        // Clears the view fields set by ButterKnife.bind in onCreateView; a second unbind would
        // throw IllegalStateException.
        unbinder.unbind();
    }
}
