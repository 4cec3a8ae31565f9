/*
 * Shows the flight phase list linked to one flight, identified by the "fid" extra. onCreate builds
 * the views and then loads with query type 1, which shows a loading dialog; pulling the list down
 * reloads with type 2. The request carries the session uid and the fid, runs on an io thread and
 * delivers on the main thread. There display puts the returned items into the MultiTypeAdapter set
 * up in initView. An empty or missing result shows a no-data toast and leaves the current list as
 * it is.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.AssociateFlightAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightItem;
import com.zenverio.goms.kmg.model.json.ModelAssociateFlightNew;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityAssociateFlightNew extends ActivityBase {

    /**
     * Set from the launch Intent in initView and sent with every request.
     */
    private String fid;


    private RecyclerView mRecyclerView;

    /**
     * Relies on initView having set a MultiTypeAdapter on the list; a refresh replaces the items
     * and redraws the whole list.
     */
    final void display(ModelAssociateFlightNew mAssociate) {
        List<ModelAssociateFlightItem> data = mAssociate.getFlight_phase_list();
        if (data == null || data.size() == 0){
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_LONG).show();
            return;
        }
        MultiTypeAdapter mAdapter = (MultiTypeAdapter)mRecyclerView.getAdapter();
        mAdapter.setItems(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * @param querySourceType 1 为首次加载（显示加载框），2 为下拉刷新
     */
    private void getHttpData(int querySourceType) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("fid", fid);


        // The subscription is kept in the inherited mDisposable_1 so the loading dialog can be
        // tied to it.
        mDisposable_1 = HttpRequests
                .requestWithClass(
                        ApiUrls.associatedFlightDetailUrl(), params, null, ModelAssociateFlightNew.class
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(querySourceType, true) {

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // A null response gets the same no-data toast as an empty list.
                        if (response != null) {
                            display((ModelAssociateFlightNew)response);
                        } else {
                            Toast.makeText(ActivityAssociateFlightNew.this, getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Pull refreshes (type 2) show no dialog.
        if (querySourceType == 1) {
            showLoadingDialog(mDisposable_1);
        }
    }

    public static Intent getIntent(Context pContext, String fid) {
        Intent intent = new Intent();
        intent.putExtra("fid", fid);
        intent.setClass(pContext, ActivityAssociateFlightNew.class);
        return intent;
    }

    private void initView() {
        ((TextView)findViewById(R.id.title_name)).setText(getString(R.string.associate_flight_detail));

        // fid must be read here because getHttpData, called after initView, sends it.
        fid = getIntent().getStringExtra("fid");
        // 下拉刷新框架
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mRecyclerView = (RecyclerView) findViewById(R.id.associateFlightRecyclerView);

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Every list item is a ModelAssociateFlightItem drawn by AssociateFlightAdapter.
        adapter.register(ModelAssociateFlightItem.class, new AssociateFlightAdapter());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_flight_new);
        // initView must come first: it reads fid and installs the adapter that display casts.
        initView();
        this.getHttpData(1);
    }
}
