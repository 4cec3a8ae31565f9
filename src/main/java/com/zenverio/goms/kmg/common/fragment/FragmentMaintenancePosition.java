/*
 * Shows paged maintenance records for the user's airport from getMaintenancePosition in the base
 * class's list, asking for 10 records per page. getHttpData takes a request type: 1 for the first
 * load or a retry, 2 for pull-to-refresh, 3 for load-more. It ends the other indicator, sends the
 * page number, and hands the result to display, which replaces or extends items and updates mPage.
 * initView runs after the base class has built the adapter and views, then registers the row
 * adapter and the three triggers.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.common.adapter.MaintenancePositionAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 维修记录列表，数据来自 getMaintenancePosition，支持下拉刷新和加载更多
 */
public class FragmentMaintenancePosition extends FragmentMaintenancePlantBase {

    /**
     * Count of pages held in items; load-more requests mPage + 1, and only a non-empty answer
     * moves it forward.
     */
    private int mPage = 1;

    /**
     * Set only for request type 1; LoadingObserver receives it, and onFailure uses it to pick the
     * no-data error display.
     */
    boolean booleanRequestNormal = false;

    /**
     * When nothing comes back, a load-more is finished with false, a pull-to-refresh leaves the
     * current rows and shows a toast, and a first load shows the default no-data text.
     */
    private void display(int requestType, List<ModelMaintenancePosition> results) {
        if (results == null || results.size() == 0) {
            if (requestType == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
            } else if (requestType == 2) {
                Toast.makeText(getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                showViewAccordingToData(false);
                ViewHelper.setDefaultText(mLayoutNoData);
            }

        } else {
            showViewAccordingToData(true);
            // Example: first load sets mPage to 1 and replaces the rows; scrolling to the end
            // requests page 2, appends it, and sets mPage to 2; a pull-to-refresh then resets to
            // page 1.
            switch (requestType) {
                case 1:
                case 2:
                    mPage = 1;
                    items.clear();
                    items.addAll(results);
                    break;
                case 3:
                    mOnLoadMoreListener.finishLoadMore(true);
                    items.addAll(results);
                    mPage++;
                    break;
            }
            // The adapter holds the same items list, so one full refresh shows the changes made
            // above.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getHttpData(final int requestType) {

        // Before a new request, the indicator of any other request type is ended.
        cancelOldRequesting(requestType);

        booleanRequestNormal = false;
        if (requestType == 1) {
            booleanRequestNormal = true;
        }

        Map<String, Object> paramsMe = new HashMap<>();
        paramsMe.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        // Load-more asks for the next page; refresh and first load always start at page 1, with 10
        // records per page.
        params.put("page", requestType == 3 ? mPage + 1 : 1);
        params.put("limit", 10);

        final Map<String, Object> requestParams = HttpRequests.buildParams(paramsMe, params);

        IUserCenterApi api = HttpManager.getRetrofit().create(IUserCenterApi.class);
        // Work is done on the io scheduler and results are delivered on the main thread, where the
        // views are changed.
        api.getMaintenancePosition(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelMaintenancePosition>>(getActivity(), booleanRequestNormal) {
                    @Override
                    public void onFailure(Throwable e) {
                        // A failed first load puts the error text into the no-data layout, a
                        // failed refresh shows it as a toast and stops the pull, and a failed
                        // load-more ends with true, while an empty page ends with false.
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(getContext(), e));
                        } else if (requestType == 2) {
                            Toast.makeText(getContext(), ErrorHandler.getNetErrorMessage(getContext(), e), Toast.LENGTH_SHORT).show();
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            mOnLoadMoreListener.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<ModelMaintenancePosition> results) {
                        // Every successful request stops the pull indicator before display runs.
                        mPtrFrameLayout.refreshComplete();
                        display(requestType, results);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class's view setup must finish before initView, which uses its adapter, list
        // and refresh frame.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getHttpData(1);
    }

    private void initView(View view) {

        // Registers the row adapter for ModelMaintenancePosition before any rows are added.
        mAdapter.register(ModelMaintenancePosition.class,
                new MaintenancePositionAdapter());

        recyclerView.setAdapter(mAdapter);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };

        recyclerView.addOnScrollListener(mOnLoadMoreListener);
        mLayoutNoData =
                (FrameLayout) view.findViewById(R.id.layout_no_data);
        // A tap on the no-data layout starts the first load again.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHttpData(1);
            }
        });

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull is allowed only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }

}
