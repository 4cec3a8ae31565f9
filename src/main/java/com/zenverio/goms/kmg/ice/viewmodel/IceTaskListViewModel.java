/*
 * Loads the ICE task list for the session user and publishes it through taskListLiveData, sending
 * the refresh time from the previous successful response. loadTaskList reads refreshTime, sends it
 * as refresh_time with uid, and on success prepares the items, stores the new refresh time and
 * then sets the value. Errors leave refreshTime unchanged and set the inherited exception LiveData
 * only when the request is cancelable.
 */
package com.zenverio.goms.kmg.ice.viewmodel;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.kmg.data.IIceApi;
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskModel;

import java.util.HashMap;
import java.util.Map;

public final class IceTaskListViewModel extends LoadingViewModel {
    private final SingleLiveEvent<IceTaskModel> taskListLiveData = new SingleLiveEvent<>();
    /**
     * Shared between calls: written by each successful response and read by the next request.
     */
    private Long refreshTime;

    public final SingleLiveEvent<IceTaskModel> getTaskListLiveData() {
        return this.taskListLiveData;
    }

    public final void loadTaskList(final boolean cancelable) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // The first request has no refresh time yet and sends 0.
        Number refreshTimeValue = this.refreshTime;
        if (refreshTimeValue == null) {
            refreshTimeValue = 0;
        }

        params.put("refresh_time", refreshTimeValue);
        (RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IIceApi.class).getTaskList(RequestParams.buildCommonParams(params, null)))).subscribe(new BaseVMObserver<IceTaskModel>(this, cancelable) {
            @Override
            public void onSuccess(IceTaskModel data) {
                super.onSuccess(data);
                if (data != null) {
                    // Items are prepared before the model is stored or published, so observers
                    // receive an already-initialised model.
                    data.initItems();
                }

                // A success with a null model resets the stored time to null, so the next request
                // falls back to sending 0.
                refreshTime = data != null ? data.getRefresh_time() : null;
                getTaskListLiveData().setValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (cancelable) {
                    // A failed load keeps the previous refreshTime, so a retry sends the same
                    // value as the failed request.
                    IceTaskListViewModel.this.getException().setValue(e);
                }

            }
        });
    }

    public IceTaskListViewModel(Application application) {
        super(application);
    }
}
