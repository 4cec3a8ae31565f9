/*
 * Shows the departure-warning list for the session user's airport, 20 rows a page, with
 * pull-to-refresh and load-more. onCreate runs initView to attach the row adapter, the retry tap,
 * the pull handler and the load-more listener, then makes a normal request. Each trigger calls
 * getHttpData with its request type. A result is passed to display, which decides whether rows
 * replace or extend items and keeps mPage on the last page loaded. Failures are reported according
 * to the same request type.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.common.adapter.WarningDeparturesAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;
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

// 航班离港预警页面
public class WarningDetailsDeparturesActivity extends WarningDetailsBaseActivity {

    /**
     * 请求数据，requestType：1 常规请求，2 下拉刷新，3 加载下一页
     */
    private void getHttpData(final int requestType) {
        //取消老的请求
        cancelOldRequesting(requestType);

        //是否是常规请求
        if (requestType == 1) {
            // The failure callback chooses its branch from this field, so only a type 1 request
            // reports errors in the no-data layout.
            booleanRequestNormal = true;
        } else {
            booleanRequestNormal = false;
        }
        //准备参数并且发送请求
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> childParams = new HashMap<>();
        // Without a session user no request is sent: the pull header is closed, load-more is
        // finished and a normal request shows the empty layout. This
        // check comes after cancelOldRequesting, so the older request is still cancelled.
        if (SessionManager.INSTANCE.getUser() == null) {
            showNoUser(requestType);
            return;
        }
        childParams.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        // Normal and refresh requests always ask for page 1; load-more asks for mPage + 1, so with
        // mPage at 3 it sends page 4.
        childParams.put("page", (requestType == 3 ? mPage + 1 : 1));
        childParams.put("limit", 20);
        Map<String, Object> params = HttpRequests.buildParams(subParams, childParams);
        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getDeparturesWarning(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelWarningDepartures>>(this, booleanRequestNormal) {
                    @Override
                    public void onFailure(Throwable error) {
                        //显示异常，没有任何数据
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error));
                        } else {
                            // On failure onSuccess never runs, so a refresh closes the pull header
                            // here, while the remaining case, load-more, is finished with true.
                            if (requestType == 2) {
                                Toast.makeText(BaseApplication.getContext(), ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error), Toast.LENGTH_SHORT).show();
                                mPtrFrameLayout.refreshComplete();
                            } else {
                                mOnLoadMoreListener.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ModelWarningDepartures> rList) {
                        //数据处理
                        mPtrFrameLayout.refreshComplete();
                        // The pull header is closed above for every request type, not only
                        // refreshes, before the rows are handled.
                        display(requestType, rList);
                    }
                });

    }

    private void display(int actionCode, List<ModelWarningDepartures> suData) {
        // A null or empty result leaves items as they are: load-more is finished with false, a
        // refresh shows a toast, and a normal request shows the no-data layout with its default
        // text.
        if (suData == null || suData.size() == 0) {
            if (actionCode == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
            } else if (actionCode == 2) {
                Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                showViewAccordingToData(false);
                ViewHelper.setDefaultText(mLayoutNoData);
            }
            return;
        }
        showViewAccordingToData(true);
        // Normal and refresh results replace items and reset mPage to 1; a load-more page is
        // appended and mPage grows by one, so the next load-more asks for the page after it.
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
        //初始化ViewHolder和数据
        mAdapter.register(ModelWarningDepartures.class, new WarningDeparturesAdapter());
        // 设置Adapter
        recyclerView.setAdapter(mAdapter);
        //加载更多
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        // The listener is kept in mOnLoadMoreListener so responses can finish its load-more state.
        recyclerView.addOnScrollListener(mOnLoadMoreListener);
        //设置重新加载的点击事件
        mLayoutNoData = findViewById(R.id.layout_no_data);
        // Tapping the no-data layout retries as a normal request, starting again from page 1.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        });
        textTitle.setText(BaseApplication.getContext().getString(R.string.departure_warning));

        // The pull header's last-update time is stored under this activity's TAG.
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
        // Runs after initView, whose listener and no-data layout the response handling uses.
        getHttpData(1);
    }
}
