/*
 * Shows the current user's notices in a list loaded over Retrofit with RxJava, both when the
 * screen opens and on pull-to-refresh. initHttpData sends the uid, runs the request on the IO
 * scheduler and handles the result on the main thread. On success it first posts a newsUpdated
 * string on the EventBus and then replaces the whole list with what was returned. On failure it
 * shows the network error text in the no-data layout. There is no paging.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.NewsAdapter;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;

import de.greenrobot.event.EventBus;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通告
 */
public class NewsActivity extends ActivityBase {
    private MultiTypeAdapter adapter;
    private RecyclerView recycle;
    private PagerPtrLayout mPtrFrameLayout;
    private FrameLayout mLayoutNoData;
    private TextView titleName;

    public static Intent getIntent(Context context) {
        return new Intent(context, NewsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.newsLayout);
        initView();

        // 1 marks the first load, and pull-to-refresh passes 2; only this call gives
        // LoadingObserver a true flag, because the flag is i == 1.
        initHttpData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    private void initView() {
        initViewLocal();
        titleName.setText(getString(TravelStrings.newsTitle));
        //设置下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycle, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Any value other than 1 gives LoadingObserver a false flag; both onSuccess and
                // onFailure call refreshComplete to end the pull.
                initHttpData(2);


            }
        });

        adapter = new MultiTypeAdapter();
        NewsAdapter newsAdapter = new NewsAdapter();
        List<MyNewsModel.DataBean> objects = new ArrayList<>();
        adapter.register(MyNewsModel.DataBean.class,newsAdapter);
        // This list is the adapter's items and is cleared and refilled in onSuccess through
        // getItems.
        adapter.setItems(objects);
        recycle.setAdapter(adapter);

    }

    private void initViewLocal() {
        titleName = findViewById(TravelViewIds.titleName);
        recycle = findViewById(TravelViewIds.newsRecyclerView);
        mPtrFrameLayout = findViewById(TravelViewIds.layoutRefresh);
        mLayoutNoData = findViewById(TravelViewIds.layoutNoData);
    }

    /**
     * i is only compared with 1 to build the LoadingObserver flag; it does not change the request.
     */
    private void initHttpData(int i) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("uid", UserPrefs.getUid());
        HttpManager.getRetrofit().create(ITravelApi.class)
                .getMessage(RequestParams.buildCommonParams(bodyParams, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<MyNewsModel.DataBean>>(this, i == 1) {
                    @Override
                    public void onSuccess(List<MyNewsModel.DataBean> data) {
                        //发送事件
                        EventBus.getDefault().post(getString(TravelStrings.newsUpdated));
                        mPtrFrameLayout.refreshComplete();
                        //返回数据不为空,刷新列表
                        if (data != null && data.size() != 0) {
                            // The list is replaced, not appended: a refresh that returns 3 notices
                            // after an earlier 5 leaves exactly 3 rows.
                            adapter.getItems().clear();
                            for (int i = 0; i < data.size(); i++) {
                                adapter.getItems().add(data.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            mLayoutNoData.setVisibility(View.GONE);
                            recycle.setVisibility(View.VISIBLE);
                            //没有数据,显示空布局
                        } else {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                            recycle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // The error message is written into the no-data layout and shown in place
                        // of the list, so on failure the old rows are hidden but not removed from
                        // the adapter.
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(NewsActivity.this, e));
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        recycle.setVisibility(View.GONE);
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }
}
