/*
 * Shows the user's flight group message list with pull-to-refresh and load-more paging, and opens
 * a group's flight detail on tap. ButterKnife binds the title, the list and the load-more
 * container in onCreate before initView uses them. getHttpData builds a page request from
 * pageAction (1 first load, 2 refresh, 3 next page). display then merges the result into the
 * adapter and moves the page counter. A single request is kept in mDisposable_1 and disposed
 * before a new one starts.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.MsgGroupAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelMsgGroup;
import com.zenverio.goms.kmg.util.FlightNavigator;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFlightGroup extends ActivityBase {

    /**
     * Last page merged into the list. Pages start at 1 here, so a non-empty refresh resets page to
     * 1 and a load-more asks for page + 1.
     */
    private int page = 1;
    @BindView(R.id.list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    private MsgGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_group);
        // Must run before initView, which reads the bound fields tvTitle, mListView and
        // loadMoreListViewContainer.
        ButterKnife.bind(this);
        initView();
        getHttpData(1);
    }

    /**
     * The intent carries no extras; the request depends only on the session uid.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ActivityFlightGroup.class);
        return intent;
    }

    private void initView() {
        tvTitle.setText(getString(R.string.flight_group));
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mAdapter = new MsgGroupAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
        loadMoreListViewContainer.useDefaultHeader(); // cube-sdk 1.0.44 names its default load-more footer so
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getHttpData(3);
            }
        });

    }

    // pageAction: 1 首次加载，2 下拉刷新，3 加载下一页
    private void getHttpData(final int pageAction) {
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }

        Map<String, String> formApi = new HashMap<>();
        formApi.put("uid", SessionManager.getUid());

        Map<String, String> formParams = new HashMap<>();
        // Example: with page at 3, a load-more requests page 4, while a first load or refresh
        // always requests page 1.
        formParams.put("page", String.valueOf(pageAction == 3 ? page + 1 : 1));

        mDisposable_1 = HttpRequests.requestWithType(ApiUrls.flightGroupListUrl(), formApi, formParams, new TypeToken<List<ModelMsgGroup>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(pageAction, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // The raw response is cast to a list without a check on its elements. The
                        // click listener checks each element's type before using it.
                        display(pageAction, (List<Object>) response);
                    }
                });
        // Only the first load shows a loading dialog, which is given mDisposable_1. A refresh
        // relies on the pull header instead.
        if (pageAction == 1) {
            showLoadingDialog(mDisposable_1);
        }
    }

    final void display(int pageAction, List<Object> data) {
        // Empty data on a first load shows the no-data layout. On a load-more it ends paging with
        // hasMore false. An empty refresh matches neither case and leaves the current list on
        // screen.
        if (data == null || data.size() == 0) {
            switch (pageAction) {
                case 1:
                    mListView.setVisibility(View.GONE);
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                    break;
            }
        } else {
            switch (pageAction) {
                case 1:
                case 2:
                    // A non-empty first load or refresh clears the list and sets page to 1, while
                    // a non-empty next page only advances page. In every case the new rows are
                    // then appended.
                    page = 1;
                    mAdapter.getList().clear();
                    break;
                case 3:
                    page++;
                    break;
            }
            mAdapter.appendToList(data);
            loadMoreListViewContainer.loadMoreFinish(false, true);
            mListView.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
        }

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = mAdapter.getList().get(position);
            // Only ModelMsgGroup rows open the detail. The row's unread count is then set to 0
            // locally and the list is redrawn, so the count updates without a new request.
            if (item != null && item instanceof ModelMsgGroup) {
                ModelMsgGroup msg = (ModelMsgGroup) item;
                FlightNavigator.openFlightDetailWithGroup(ActivityFlightGroup.this, msg.getFid(), msg.getFnum(), true);
                msg.setUnread_num(0);
                mAdapter.notifyDataSetChanged();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
