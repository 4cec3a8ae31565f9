/*
 * Shows the detail of one 随拍 post, whose id is passed in the launching intent. onCreate sets the
 * layout, wires the list and pull-to-refresh in initView, then loads data once. Both the first
 * load and each pull-to-refresh call getHttpData, which asks the server for the post by id and
 * hands the returned list to display. display either fills the list or shows the empty-state
 * layout.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.SuiPaiListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 随拍详情
 */
public class ActivitySuiPaiDetail extends ActivitySuiPaiBase {

    @BindView(R.id.title_name)
    TextView tvTitle;

    /**
     * Read from the intent in initView and sent as the text_id parameter of every request, so
     * initView must run before getHttpData.
     */
    private long text_id;

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.suipai_detail));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list cannot scroll further up, so a pull in the
                // middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh passes 2 rather than 1, so getHttpData skips the loading dialog,
                // because the pull-to-refresh header already shows progress.
                getHttpData(2);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivitySuiPaiDetail.this);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SuiPaiListAdapter(ActivitySuiPaiDetail.this);
        mAdapter.setPageType(3);
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        // Falls back to -9527 when the extra is absent; that value is sent to the server
        // unchanged.
        text_id = intent.getLongExtra("text_id", -9527);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife.bind and findViewById can
        // only find views once it is in place.
        setContentView(R.layout.activity_suipai_detail);
        initView();
        getHttpData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the launch intent; initView reads the id back from the "text_id" key.
     */
    public static Intent getIntent(Context context, long text_id) {
        Intent intent = new Intent(context, ActivitySuiPaiDetail.class);
        intent.putExtra("text_id", text_id);

        return intent;
    }

    /**
     * page only selects the callback mode and whether the dialog shows; the request itself is the
     * same for every page, the post with text_id for the current uid.
     */
    private void getHttpData(int page) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("text_id", String.valueOf(text_id));

        // The request runs on the io scheduler and its result comes back on the main thread, so
        // display can change views. The disposable is kept in the field and also handed to the
        // loading dialog.
        Disposable requestDisposable = mDisposable_1 = (Disposable) HttpRequests.requestWithType(
                ApiUrls.textDetailByIdUrl(), paramMap, null,
                new TypeToken<List<ModelSuiPai>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(page, true) {
                    @Override
                    public void onResponse(Object data) {
                        super.onResponse(data);

                        display((List<ModelSuiPai>) data);
                    }
                });
        // Only the first load (page 1) shows the blocking loading dialog.
        if (page == 1) {
            showLoadingDialog(requestDisposable);
        }
    }

    /**
     * A null or empty list hides the list and shows the no-data layout. Otherwise the old items
     * are cleared before the new ones are added, so a refresh replaces the list instead of
     * appending to it.
     */
    final void display(List<ModelSuiPai> data) {
        boolean isNoData = data == null || data.size() == 0;
        if (isNoData) {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mAdapter.getItems().clear();
            mAdapter.addItems(data);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
        }
    }

}
