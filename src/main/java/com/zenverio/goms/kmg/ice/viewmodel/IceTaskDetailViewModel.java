/*
 * Fetches the detail of one ICE task by id and publishes it through taskDetailLiveData.
 * loadTaskDetail puts uid and mission_id into the common map, passes a null business map to
 * buildCommonParams, and calls getIceTaskDetail. On success the model is set after the base
 * observer runs; on error the base observer runs and the inherited exception LiveData is set only
 * when the request is cancelable.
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
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskDetailModel;

import java.util.HashMap;
import java.util.Map;

public final class IceTaskDetailViewModel extends LoadingViewModel {
    private final SingleLiveEvent<IceTaskDetailModel> taskDetailLiveData = new SingleLiveEvent<>();

    public final SingleLiveEvent<IceTaskDetailModel> getTaskDetailLiveData() {
        return this.taskDetailLiveData;
    }

    public final void loadTaskDetail(String taskId, final boolean cancelable) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // The id goes in the common map alongside uid, and is put even when null.
        params.put("mission_id", taskId);
        ((RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IIceApi.class).getIceTaskDetail(RequestParams.buildCommonParams(params, null)))))
                .subscribe(new BaseVMObserver<IceTaskDetailModel>(this, cancelable) {
                    @Override
                    public void onSuccess(IceTaskDetailModel data) {
                        super.onSuccess(data);
                        // Set after super.onSuccess, so LiveData observers see the model only
                        // after the base observer has handled the response.
                        taskDetailLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A non-cancelable load reports its error only through the base observer.
                        if (cancelable) {
                            IceTaskDetailViewModel.this.getException().setValue(e);
                        }

                    }
                });
    }

    public IceTaskDetailViewModel(Application application) {
        super(application);
    }
}
