/*
 * Shows a paged list of income detail entries from the server, with a first load, pull-to-refresh
 * and load-more. onCreate binds the views, and initView registers the refresh and load-more
 * handlers. Each of those handlers sets the shared fields page and type and then calls postData.
 * postData sends the current page with the session uid as a header. Its callback uses page to
 * decide whether to replace or append rows, then moves page forward. type must be set before
 * postData runs, because it is handed to the callback and decides whether a loading dialog is
 * shown.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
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
import com.zenverio.goms.kmg.common.adapter.InDetailAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.bean.ModelInDetail;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InDetailActivity extends ActivityBase {

    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.loadMoreContainer) LoadMoreListViewContainer loadMoreContainer;

    /**
     * Created in initView, which runs before the first postData, so the response callback always
     * finds it set.
     */
    InDetailAdapter adapterInDetail;
    /** 页码*/
    int page = 1;
    /** 处理列表状态：1 首次加载，2 刷新，3 加载更多*/
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_detail);
        final int greenColor = getResources().getColor(R.color.bg_dd594d);
        findViewById(R.id.title_layout).setBackgroundColor(greenColor);
        setStatusBarColor(greenColor);
        ButterKnife.bind(this);
        // mPtrFrameLayout is not declared in this class; it is assigned here because initView
        // registers the refresh handler on it straight away.
        mPtrFrameLayout = (MyPtrFrameLayout) this.findViewById(R.id.mPtrFrameLayout);
        // initView must come before postData, since the response callback uses the adapter and
        // loadMoreContainer that initView prepares.
        initView();
        //网络请求数据
        type = 1;
        postData();
    }

    private void initView() {
        titleName.setText(R.string.income_detail);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when listView itself is scrolled to the top, not
                // whatever view the frame passes as content.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                page = 1;
                // Resetting page to 1 first makes the response clear the adapter, so a refresh
                // replaces the list instead of adding to it.
                type = 2;
                postData();
            }
        });

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                //加载更多
                type = 3;
                // page is left as it is here because every non-empty response has already advanced
                // it. For example, after the first load fills page 1, page is 2, so load-more
                // requests page 2.
                postData();
            }
        });

        adapterInDetail = new InDetailAdapter(this);
        listView.setAdapter(adapterInDetail);
    }

    //请求数据
    private void postData() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("uid", SessionManager.getUid());
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        // subscribeWith returns the callback itself, which is stored as a Disposable so the
        // loading dialog can be tied to this request.
        mDisposable_1 = (Disposable) HttpRequests.requestWithType(ApiUrls.incomeDetailsUrl(), headerMap, map, new TypeToken<List<ModelInDetail>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(type, true) {

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // A null or empty response leaves page as it is and ends load-more until
                        // the next refresh.
                        if (response != null && ((List) response).size() != 0) {
                            // Only a page-1 response clears the list; any later page is appended
                            // below the rows already shown.
                            if (page == 1) {
                                adapterInDetail.clear();
                            }

                            adapterInDetail.appendToList((List) response);
                            // page advances only after rows were actually added, so an empty
                            // response makes the next load-more ask for the same page again.
                            page++;
                            // loadMoreFinish(emptyResult, hasMore): false and true here keep
                            // load-more enabled for the next page.
                            loadMoreContainer.loadMoreFinish(false, true);
                        } else {
                            loadMoreContainer.loadMoreFinish(true, false);
                        }
                    }

                });

        // Only the first load gets a dialog; refresh and load-more rely on the pull header and
        // list footer instead.
        if (type == 1) {
            this.showLoadingDialog(mDisposable_1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
