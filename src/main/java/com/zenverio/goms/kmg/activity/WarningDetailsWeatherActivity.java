/*
 * Shows the weather warnings for the signed-in user's airport as a paged list, filled by three
 * kinds of request: first load, pull to refresh and load more. initView wires each trigger to
 * getHttpData with its type code. getHttpData sends the request on an IO thread and hands the
 * result back on the main thread to display. display either replaces or extends the shared items
 * list and then tells the adapter to redraw, with the base activity's mPage counter tracking how
 * many pages are shown.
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
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.common.adapter.WarningWeatherAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WarningDetailsWeatherActivity extends WarningDetailsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the first request, since display and the failure path use
        // mOnLoadMoreListener and mLayoutNoData, both set up there.
        initView();
        getHttpData(1);
    }

    private void initView() {
        mAdapter.register(ModelWarningWeatherWarning.class, new WarningWeatherAdapter());
        recyclerView.setAdapter(mAdapter);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the list's end asks for the next page; display later calls
                // finishLoadMore on this same listener.
                getHttpData(3);
            }
        };
        recyclerView.addOnScrollListener(mOnLoadMoreListener);

        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries as a first load, so the list is
                // replaced rather than extended.
                getHttpData(1);
            }
        });

        textTitle.setText(getString(R.string.weather_warning));

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // The list is passed in place of the given content view, so the pull check follows
                // the RecyclerView's own scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getHttpData(2);
            }
        });

    }

    // type: 1 = first load, 2 = pull to refresh, 3 = load more
    private void display(int type, List<ModelWarningWeatherWarning> weatherWarnings) {
        // An empty or null result never touches items: load more reports no more data, refresh
        // shows a toast and keeps the old rows, and a first load swaps to the no-data layout.
        if (weatherWarnings == null || weatherWarnings.size() == 0) {
            if (type == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
                return;
            } else if (type == 2) {
                Toast.makeText(BaseApplication.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                return;
            } else {
                showViewAccordingToData(false);
                ViewHelper.setDefaultText(mLayoutNoData);
                return;
            }
        } else {
            showViewAccordingToData(true);
        }

        switch (type) {
            case 1:
            case 2:
                // Refresh and first load both restart paging: with mPage at 3, a refresh sets it
                // back to 1 and the list holds only page 1.
                mPage = 1;
                items.clear();
                items.addAll(weatherWarnings);
                break;
            case 3:
                mOnLoadMoreListener.finishLoadMore(true);
                items.addAll(weatherWarnings);
                // mPage rises only after a non-empty page arrives, so a failed or empty load more
                // leaves it unchanged and the same page is asked for next time.
                mPage++;
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getHttpData(final int type) {
        cancelOldRequesting(type);

        if (type == 1) {
            // This is a field rather than a local, and the failure callback reads it when it runs.
            booleanRequestNormal = true;
        } else {
            booleanRequestNormal = false;
        }

        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put("uid", SessionManager.INSTANCE.getUid());

        Map<String, Object> param = new HashMap<>();
        // With no user, nothing is sent: the pull-to-refresh spinner is stopped, a pending load
        // more is finished and a first load shows the no-data layout.
        if (SessionManager.INSTANCE.getUser() == null) {
            showNoUser(type);
            return;
        }

        param.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        // Load more asks for the page after the last one shown: with mPage 2 it sends page 3, each
        // page holding up to 20 rows.
        param.put("page", type == 3 ? mPage + 1 : 1);
        param.put("limit", 20);

        Map<String, Object> requestBodyMap = HttpRequests.buildParams(baseParams, param);

        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getWeatherWarning(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelWarningWeatherWarning>>(this, booleanRequestNormal) {
                    @Override
                    public void onSuccess(List<ModelWarningWeatherWarning> warningWeatherWarnings) {
                        // The pull-to-refresh spinner is stopped on every success, whichever mode
                        // started the request.
                        mPtrFrameLayout.refreshComplete();
                        display(type, warningWeatherWarnings);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Errors follow the three modes: a first load shows the network message in
                        // the no-data layout, a refresh shows it as a toast and stops the spinner,
                        // and a load more just ends its loading state.
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
                        } else if (type == 2) {
                            Toast.makeText(BaseApplication.getContext(), ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e), Toast.LENGTH_SHORT).show();
                            mPtrFrameLayout.refreshComplete();
                        } else {
                            mOnLoadMoreListener.finishLoadMore(true);
                        }
                    }
                });

    }
}
