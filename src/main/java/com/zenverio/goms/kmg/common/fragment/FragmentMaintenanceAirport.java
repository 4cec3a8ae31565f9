/*
 * Loads paged maintenance records for the user's airport from getMaintenanceAirport into the base
 * class's list, 10 per page. Request type 1 is the first load or a retry from the no-data layout,
 * 2 is pull-to-refresh, and 3 is load-more from scrolling. getHttpData ends any other indicator,
 * asks for page 1 or mPage + 1, and passes the result to display, which replaces or appends items
 * and moves the page counter. The base class must have built its views before initView here
 * registers the binder and the listeners.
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
import com.zenverio.goms.kmg.common.adapter.MaintenanceAirportViewBinder;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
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
 * 维修记录列表，数据来自 getMaintenanceAirport，支持下拉刷新和加载更多
 */
public class FragmentMaintenanceAirport extends FragmentMaintenancePlantBase {

    /**
     * Number of the last page merged into items. Load-more asks for mPage + 1, and display
     * advances it only when a page comes back with data.
     */
    private int mPage = 1;

    /**
     * True only for request type 1. It is passed to LoadingObserver and decides which branch
     * onFailure takes.
     */
    boolean booleanRequestNormal = false;

    /**
     * On an empty result, load-more ends with false, a refresh keeps the old rows and only shows a
     * toast, and a first load switches to the no-data layout.
     */
    private void display(int requestType, List<ModelMaintenanceAirport> results) {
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
            // Types 1 and 2 replace the list and restart paging; type 3 appends. Example: after
            // the first load mPage is 1, load-more asks for page 2, and on success mPage becomes
            // 2.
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
            // items is the list the base class gave the adapter, so this refresh shows the
            // in-place changes.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getHttpData(int requestType) {

        // Ends the refresh or load-more indicator of a different kind of request before this one
        // starts.
        cancelOldRequesting(requestType);

        booleanRequestNormal = false;
        if (requestType == 1) {
            booleanRequestNormal = true;
        }

        Map<String, Object> paramsMe = new HashMap<>();
        paramsMe.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        // Only load-more asks past page 1; each page holds 10 records.
        params.put("page", requestType == 3 ? mPage + 1 : 1);
        params.put("limit", 10);

        final Map<String, Object> requestParams = HttpRequests.buildParams(paramsMe, params);

        IUserCenterApi api = HttpManager.getRetrofit().create(IUserCenterApi.class);
        // The call runs on the io scheduler and its callbacks run on the main thread, since both
        // callbacks touch views.
        api.getMaintenanceAirport(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelMaintenanceAirport>>(getActivity(), booleanRequestNormal) {
                    @Override
                    public void onFailure(Throwable e) {
                        // Type 1 shows the error in the no-data layout, type 2 shows it in a toast
                        // and stops the pull indicator, and type 3 ends load-more with true, the
                        // value a successful page also uses, while an empty page uses false.
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(getContext(), e));
                        } else if (requestType == 2) {
                            Toast.makeText(getContext(), ErrorHandler.getNetErrorMessage(getContext(), e), Toast
                                    .LENGTH_SHORT).show();
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            mOnLoadMoreListener.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<ModelMaintenanceAirport> results) {
                        // The pull indicator is stopped for every request type before the result
                        // is shown.
                        mPtrFrameLayout.refreshComplete();
                        display(requestType, results);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base onViewCreated creates the adapter, list and refresh views, and initView below
        // relies on them.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getHttpData(1);
    }

    private void initView(View view) {

        // Rows of ModelMaintenanceAirport are drawn by this binder, so it is registered before any
        // data is shown.
        mAdapter.register(ModelMaintenanceAirport.class, new MaintenanceAirportViewBinder());

        recyclerView.setAdapter(mAdapter);

        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };

        recyclerView.addOnScrollListener(mOnLoadMoreListener);
        mLayoutNoData = (FrameLayout) view.findViewById(R.id.layout_no_data);
        // Tapping the no-data layout retries the first load.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHttpData(1);
            }
        });

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }


}
