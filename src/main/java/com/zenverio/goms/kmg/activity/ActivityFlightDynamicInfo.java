/*
 * Shows a paged list of flight dynamic records for one category, with pull-to-refresh and
 * load-more. onCreate resolves a numeric category from the intent, and iniViews wires the list,
 * the refresh frame and the load-more footer. Every load goes through requestDynamicInfo with a
 * pageAction of 1 (first load), 2 (refresh) or 3 (next page). The response is handed to display on
 * the main thread, which updates the page counter, the adapter list and the empty view. The page
 * field and the single request held in mDisposable_1 are shared by these calls, and a new request
 * disposes the previous one first.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.common.adapter.FlightDynamicInfoAdapter;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicInfo;
import com.zenverio.goms.kmg.util.FlightNavigator;
import com.zenverio.goms.kmg.view.LoadMoreFooterView;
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

public class ActivityFlightDynamicInfo extends ActivityBase {

    /**
     * Index of the last page merged into the list. It is reset to 0 by a non-empty first load or
     * refresh and grows by one on each non-empty next-page result, so a load-more asks for page +
     * 1.
     */
    private int page = 0;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    private LoadMoreFooterView loadMoreFootView;
    private ListView mListView;
    /**
     * Numeric category sent to the server. It starts as the category_value extra (default 1); when
     * that extra is 0 it is derived from the cate label instead.
     */
    private int category = 1;
    private FlightDynamicInfoAdapter mAdapter;
    private String cate; //分类标识
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_flight_dynamic_info);
        cate = getIntent().getStringExtra("category");
        // Example: with category_value 0 and the label AOC特情, the chain below sets category to 2.
        // An unknown or null label leaves it at 0.
        category = getIntent().getIntExtra("category_value",1);
        if(category==0){
            if(cate!=null){
                if(cate.equals("机位变更")){
                    category=1;
                }else if(cate.equals("AOC特情")){
                    category=2;
                }else if(cate.equals("登机口变更")){
                    category=3;
                }else if(cate.equals("飞机变更")){
                    category=4;
                }else if(cate.equals("航班保障更新")){
                    category=5;
                }else if(cate.equals("航班状态更新")){
                    category=6;
                }
            }
        }
        // Views must exist before the first request, because requestDynamicInfo and display touch
        // mLayoutLoading, mListView and mLayoutNoData.
        iniViews();
        requestDynamicInfo(1);
    }


    // 加载数据结束
    final void display(int pageAction, Object data) {
        // 关闭无数据
        mLayoutNoData.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // 数据判断
        if (data == null || ((List<ModelFlightDynamicInfo>) data).size() <= 0) {
            // An empty page during load-more only marks the load-more as finished with an empty
            // result and no more pages. For a first load or refresh, the list is swapped for the
            // no-data layout.
            if (pageAction == 3) {
                mLoadMoreListViewContainer.loadMoreFinish(true, false);
            } else {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            return;
        }

        // 继续加载
        mLoadMoreListViewContainer.loadMoreFinish(false, true);

        // 切换新数据
        if (pageAction == 1 || pageAction == 2) {
            page = 0;
        }

        // 根据action进行数据的合并
        if (pageAction == 3) {
            // Example: after a refresh page is 0, so the next load-more requests page 1, and on
            // success page becomes 1.
            page++;
        }

        if (mAdapter != null) {
            // Only a refresh replaces the adapter's list. A first load and a next page both append
            // to what it already holds.
            if (pageAction == 2) {
                mAdapter.getList().clear();
            }
            mAdapter.appendToList((List<?>) data);
        }
    }

    private void iniViews(){

        ((TextView) findViewById(R.id.title_name)).setText(cate);

        // mLayoutNoData, mLayoutLoading and mPtrFrameLayout are inherited fields that display and
        // requestDynamicInfo rely on.
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mListView = (ListView) findViewById(R.id.flight_dynamic_info_list_view);
        mLayoutLoading = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        mAdapter = new FlightDynamicInfoAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        //下拉刷新
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.flight_dynamic_info_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The list view is checked instead of the content view passed in, so pulling
                // starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestDynamicInfo(2);
            }
        });
        //上拉加载
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.flight_dynamic_info_view_container);
        // The same footer serves as both the displayed load-more view and its UI handler, so it
        // reflects the states reported through loadMoreFinish.
        loadMoreFootView = new LoadMoreFooterView(this);
        mLoadMoreListViewContainer.setLoadMoreView(loadMoreFootView);
        mLoadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFootView);
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                requestDynamicInfo(3);
            }
        });
    }

    //航班动态列表，pageAction: 1 首次加载，2 下拉刷新，3 加载下一页
    private void requestDynamicInfo(int pageAction) {
        // Cancels a previous list request still running, so a late response cannot be shown over a
        // newer one, for example a refresh started while a next page is loading.
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }

        Map<String, String> formApi = new HashMap<>();
        formApi.put("uid", SessionManager.getUid());
        // The category and the uid go in the API map, while paging goes in formParams.
        formApi.put("category", category + "");

        Map<String, String> formParams = new HashMap<>();

        if (pageAction == 1 || pageAction == 2 ) {
            // First load and refresh both ask for page 0. Only the first load shows the loading
            // layout, because a refresh already shows the pull header.
            formParams.put("page", "0");
            if(pageAction == 1){
                mLayoutLoading.setVisibility(View.VISIBLE);
            }
        } else if (pageAction == 3) {
            formParams.put("page", String.valueOf(page + 1));
        }
        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // display can touch views. The callback's own onResponse runs before display receives the
        // raw response, which display casts to a list.
        mDisposable_1 = HttpRequests.requestWithType(ApiUrls.flightDynamicListUrl(), formApi, formParams, new TypeToken<List<ModelFlightDynamicInfo>>() {})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(pageAction, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        display(pageAction, response);
                    }
                });
    }


    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes straight into the adapter's list, and the row's fid selects the
            // flight detail to open.
            ModelFlightDynamicInfo modelFlightDynamicInfo = (ModelFlightDynamicInfo) mAdapter.getList().get(position);
            FlightNavigator.openFlightDetail(ActivityFlightDynamicInfo.this, modelFlightDynamicInfo.getFid());
        }
    };

}
