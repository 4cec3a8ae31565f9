/*
 * Shows a paged list of guest reminder records for the signed-in user's airport, fetched from the
 * user-center API and bound through the inherited multi-type adapter. One fetch path serves three
 * request types: 1 is the first load or a tap on the empty-state layout, 2 is a pull-to-refresh,
 * and 3 is a scroll-triggered load of the next page. getHttpData builds the query and subscribes.
 * Its callbacks pass results to display, which either replaces or extends the shared items list
 * and keeps mPage in step. initView must run before the first fetch because the callbacks use the
 * listener and layout it assigns.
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
import com.zenverio.goms.kmg.common.adapter.WarningReminderAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WarningDetailsGuestReminderActivity extends WarningDetailsBaseActivity {
    /**
     * Only a non-empty result changes items. A null or empty list leaves the current rows in place
     * and is reported in a way that depends on the request type.
     */
    private void display(int requestType, List<ModelWarningGuestReminder> list) {
        if (list != null && list.size() != 0) {
            showViewAccordingToData(true);
            if (requestType == 1 || requestType == 2) {
                // A fresh or refreshed first page resets paging, so the next load more asks for
                // page 2 again.
                this.mPage = 1;
                this.items.clear();
                this.items.addAll(list);
            } else if (requestType == 3) {
                this.mOnLoadMoreListener.finishLoadMore(true);
                this.items.addAll(list);
                // A page is counted only after it arrives with rows. With mPage at 1, load more
                // requests page 2, and a non-empty answer brings mPage to 2, so the next request
                // asks for page 3. An empty answer leaves mPage at 1.
                this.mPage++;
            }
            this.mAdapter.notifyDataSetChanged();
        } else if (requestType == 3) {
            // An empty next page passes false, unlike the true passed after a page with rows or
            // after a failed load more.
            this.mOnLoadMoreListener.finishLoadMore(false);
        } else if (requestType == 2) {
            // An empty pull-to-refresh only shows a toast and keeps the rows already on screen.
            Toast.makeText(BaseApplication.getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {
            // Reached for an empty first load or tap-to-retry, which swaps the list for the
            // empty-state layout.
            showViewAccordingToData(false);
            ViewHelper.setDefaultText(this.mLayoutNoData);
        }
    }

    private void getHttpData(final int requestType) {
        // Called with the new type before the flag is set and before the session check, so it runs
        // even when no user is signed in.
        cancelOldRequesting(requestType);
        boolean normal = true;
        if (requestType != 1) {
            normal = false;
        }
        // Only type 1 counts as normal. The flag is passed to LoadingObserver and also picks the
        // branch that onFailure takes.
        this.booleanRequestNormal = normal;
        SessionManager session = SessionManager.INSTANCE;
        // Without a user there is no uid or airport to send, so no request is made.
        if (session.getUser() == null) {
            showNoUser(requestType);
            return;
        }
        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put("uid", session.getUid());
        Map<String, Object> params = new HashMap<>();
        params.put("airport_iata", session.getUser().getAirport_iata());
        // load more asks for the next page, everything else starts over at page 1
        params.put("page", requestType == 3 ? 1 + this.mPage : 1);
        // The same page size is sent for every request type.
        params.put("limit", 20);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views directly. requestType is captured for both callbacks.
        HttpManager.getRetrofit().create(IUserCenterApi.class).getGuestReminder(HttpRequests.buildParams(baseParams, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingObserver<List<ModelWarningGuestReminder>>(this, this.booleanRequestNormal) {

            @Override
            public void onFailure(Throwable throwable) {
                // A failed first load replaces the list with the empty-state layout, which shows
                // the network error text and can be tapped to retry.
                if (WarningDetailsGuestReminderActivity.this.booleanRequestNormal) {
                    WarningDetailsGuestReminderActivity.this.showViewAccordingToData(false);
                    ViewHelper.setErrorText(WarningDetailsGuestReminderActivity.this.mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), throwable));
                } else if (requestType == 2) {
                    Toast.makeText(BaseApplication.getContext(), ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), throwable), Toast.LENGTH_SHORT).show();
                    WarningDetailsGuestReminderActivity.this.mPtrFrameLayout.refreshComplete();
                } else {
                    // A failed load more leaves mPage unchanged, so the next attempt asks for the
                    // same page again.
                    WarningDetailsGuestReminderActivity.this.mOnLoadMoreListener.finishLoadMore(true);
                }
            }

            @Override
            public void onSuccess(List<ModelWarningGuestReminder> list) {
                // The refresh header is closed on every success, for all three request types,
                // before display runs.
                WarningDetailsGuestReminderActivity.this.mPtrFrameLayout.refreshComplete();
                WarningDetailsGuestReminderActivity.this.display(requestType, list);
            }
        });
    }

    private void initView() {
        // Binds this screen's model class to its row adapter before the adapter is attached to the
        // list.
        this.mAdapter.register(ModelWarningGuestReminder.class, new WarningReminderAdapter());
        this.recyclerView.setAdapter(this.mAdapter);
        this.mOnLoadMoreListener = new LoadMoreScrollListener() {

            @Override // com.zenverio.goms.appfmk.view.refresh.OnLoadMoreListener
            public void onLoadMore() {
                WarningDetailsGuestReminderActivity.this.getHttpData(3);
            }
        };
        // The listener's onLoadMore starts a type 3 request.
        this.recyclerView.addOnScrollListener(this.mOnLoadMoreListener);
        this.mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        this.mLayoutNoData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the empty or error layout retries as a first load.
                WarningDetailsGuestReminderActivity.this.getHttpData(1);
            }
        });
        this.textTitle.setText(getString(R.string.remind_guest));
        this.mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        this.mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override // in.srain.cube.views.ptr.PtrHandler
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Tests the RecyclerView instead of the content view passed in, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, WarningDetailsGuestReminderActivity.this.recyclerView, header);
            }

            @Override // in.srain.cube.views.ptr.PtrHandler
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                WarningDetailsGuestReminderActivity.this.getHttpData(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initView assigns mOnLoadMoreListener and mLayoutNoData, which display and onFailure use,
        // so it must come before the first fetch.
        initView();
        getHttpData(1);
    }
}
