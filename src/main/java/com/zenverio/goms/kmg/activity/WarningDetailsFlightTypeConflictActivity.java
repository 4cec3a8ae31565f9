/*
 * Shows the aircraft-type-conflict warnings for the session user's airport as a paged list of 20
 * rows. onCreate runs initView, which attaches the row adapter, load-more, the retry tap and
 * pull-to-refresh, then requests the first page. Every trigger calls getHttpData with a request
 * type (1 normal, 2 refresh, 3 next page). display then replaces or appends rows in the inherited
 * items list and keeps mPage on the last page loaded, while a failure is reported according to the
 * type.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.common.adapter.FlightTypeConflictAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningFlightTypeConflict;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 飞机类型冲突详情
public class WarningDetailsFlightTypeConflictActivity extends WarningDetailsBaseActivity {

    /**
     * 请求数据，requestType：1 常规请求，2 下拉刷新，3 加载下一页
     */
    private void getHttpData(final int requestType) {
        //取消老的请求
        cancelOldRequesting(requestType);

        //是否是常规请求
        if (requestType == 1) {
            // The failure callback reads this field, so only a type 1 request shows its error in
            // the no-data layout.
            booleanRequestNormal = true;
        } else {
            booleanRequestNormal = false;
        }
        //准备参数并且发送请求
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> childParams = new HashMap<>();
        // With no session user nothing is sent; the method returns after cancelling the older
        // request and passes the request type to showNoUser.
        if (SessionManager.INSTANCE.getUser() == null) {
            showNoUser(requestType);
            return;
        }
        childParams.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        // Only load-more leaves page 1: with mPage at 1 it sends page 2, and mPage becomes 2 only
        // if display receives rows.
        childParams.put("page", (requestType == 3 ? mPage + 1 : 1));
        childParams.put("limit", 20);
        Map<String, Object> params = HttpRequests.buildParams(subParams, childParams);
        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getFlightTypeConflict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelWarningFlightTypeConflict>>(this, booleanRequestNormal) {
                    @Override
                    public void onFailure(Throwable error) {
                        //显示异常，没有任何数据
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error));
                        } else {
                            // onSuccess is not called on failure, so a refresh closes the pull
                            // header here; any other non-normal request is load-more.
                            if (requestType == 2) {
                                Toast.makeText(BaseApplication.getContext(), ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error), Toast.LENGTH_SHORT).show();
                                mPtrFrameLayout.refreshComplete();
                            } else {
                                mOnLoadMoreListener.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ModelWarningFlightTypeConflict> rList) {
                        //数据处理
                        mPtrFrameLayout.refreshComplete();
                        display(requestType, rList);
                    }
                });

    }

    private void display(int actionCode, List<ModelWarningFlightTypeConflict> suData) {
        // An empty or null page changes no rows: load-more is finished with false, a refresh only
        // shows a toast, and a normal request shows the no-data layout with its default text.
        if (suData == null || suData.size() == 0) {
            if (actionCode == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
            } else if (actionCode == 2) {
                Toast.makeText(BaseApplication.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                showViewAccordingToData(false);
                ViewHelper.setDefaultText(mLayoutNoData);
            }
            return;
        }
        showViewAccordingToData(true);
        // Normal and refresh results replace items and reset mPage to 1; a load-more page is
        // appended and advances mPage by one.
        if (actionCode == 1 || actionCode == 2) {
            mPage = 1;
            items.clear();
            items.addAll(suData);
        } else if (actionCode == 3) {
            mOnLoadMoreListener.finishLoadMore(true);
            items.addAll(suData);
            mPage++;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // 初始化ViewHolder数据形式
        mAdapter.register(ModelWarningFlightTypeConflict.class, new FlightTypeConflictAdapter());
        // 设置Adapter
        recyclerView.setAdapter(mAdapter);

        //加载更多
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        recyclerView.addOnScrollListener(mOnLoadMoreListener);

        //设置重新加载的点击事件
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        // Tapping the no-data layout retries as a normal request from page 1.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        });
        textTitle.setText(getString(R.string.type_conflict));

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // recyclerView is checked instead of the content view, so a pull refreshes only
                // when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must have run, since display and the failure callback use mOnLoadMoreListener
        // and mLayoutNoData, which it assigns.
        getHttpData(1);
    }

}
