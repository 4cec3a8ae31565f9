/*
 * Shows the message history of one flight in a RecyclerView with pull-to-refresh; the flight's fid
 * arrives as an intent extra. getHttpData calls getFlightDynamic through Retrofit with a
 * LoadingObserver, and both success and failure end in display. display stops the refresh
 * animation and either fills the list or shows the no-data layout. The adapter is built on the
 * first non-empty result and reused for every later one.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.kmg.common.adapter.FlightDynamicMsgAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFlightDynamicMsg extends ActivityBase {

    protected MyPtrFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic_msg);

        initView();

        // pageAction 1 marks the first load. A pull-to-refresh passes 2.
        getHttpData(1);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.flight_dynamic));
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the RecyclerView in place of the content view, so pulling starts only
                // when the list is at its top.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }

    /**
     * True only for the first load. It is passed to LoadingObserver together with this activity.
     */
    boolean isNormalRequest = false;

    private void getHttpData(int pageAction) {
        if (pageAction == 1) {
            isNormalRequest = true;
        } else {
            isNormalRequest = false;
        }
        Map<String, Object> formApi = new HashMap<>();
        formApi.put("uid", SessionManager.getUid());
        // The fid is read from the launching intent on every request. getIntent(Context, String)
        // below is what puts it there.
        formApi.put("fid", getIntent().getStringExtra("fid"));
        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getFlightDynamic(HttpRequests.buildParams(formApi, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelFlightDynamicMsgItem>>(this, isNormalRequest) {
                    @Override
                    public void onSuccess(List<ModelFlightDynamicMsgItem> value) {
                        display(value);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is shown the same way as an empty result: the no-data
                        // layout with the no-data text.
                        display(null);
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    private void display(List<ModelFlightDynamicMsgItem> data) {
        mPtrFrameLayout.refreshComplete();
        if (data == null || data.size() == 0) {
            showViewAccordingToData(false, true);
            return;
        }
        showViewAccordingToData(true, false);
        // The first non-empty result is copied into a new ArrayList that becomes the adapter's
        // items. Later results clear and refill that same list, then notify the adapter.
        if (mAdapter == null) {
            List<ModelFlightDynamicMsgItem> list = new ArrayList<>();
            list.addAll(data);

            mAdapter = new MultiTypeAdapter();
            mAdapter.register(ModelFlightDynamicMsgItem.class, new FlightDynamicMsgAdapter());
            mAdapter.setItems(list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(data);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the launch intent. fid is the only extra this activity reads.
     */
    public static Intent getIntent(Context context, String fid) {
        Intent intent = new Intent(context, ActivityFlightDynamicMsg.class);
        intent.putExtra("fid", fid);
        return intent;
    }

    /**
     * isResponseSuccess chooses between the list and the no-data layout. The no-data text is set
     * only when empty data is shown, and display in this file always pairs false with true.
     */
    private void showViewAccordingToData(boolean isResponseSuccess, boolean isEmptyData) {
        mRecyclerView.setVisibility(isResponseSuccess ? View.VISIBLE : View.GONE);
        mLayoutNoData.setVisibility(isResponseSuccess ? View.GONE : View.VISIBLE);
        if (!isResponseSuccess && isEmptyData) {
            ((TextView) mLayoutNoData.findViewById(R.id.fmk_no_data_text)).setText(getString(R.string.no_data));
        }
    }
}
