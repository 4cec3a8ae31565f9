/*
 * Loads the de-icing task list for the current user into a SingleLiveEvent and sends an unbind
 * request whose result goes to a caller-supplied observer. loadTasks puts the session uid in the
 * request, applies RxUtils.applySchedulers, sets the LiveData on success, and posts the error to
 * getException() only when showError is true. unbindTasks sends the same handParking unbind
 * request as IcePlaceViewModel.unbindParking, but leaves all result handling to the caller.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.khn.data.IKhnIceApi;
import com.zenverio.goms.kmg.module.ice.khn.data.IceTaskModel;

import io.reactivex.ObservableSource;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class IceTaskViewModel extends LoadingViewModel {

    /**
     * Final and created in the constructor, so one instance lives as long as the view model.
     */
    private final SingleLiveEvent<IceTaskModel> taskLiveData;

    public IceTaskViewModel(Application application) {
        super(application);
        this.taskLiveData = new SingleLiveEvent();
    }


    public final SingleLiveEvent<IceTaskModel> getTaskLiveData() {
        return taskLiveData;
    }

    public final void loadTasks(boolean showError) {
        Map commonParams = new HashMap();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        IKhnIceApi api = HttpManager.Companion.getRetrofit().create(IKhnIceApi.class);
        ObservableSource observable = RxUtils.applySchedulers(api.getTaskList(RequestParams.buildCommonParams(commonParams, null)));
        observable.subscribe(new BaseVMObserver<IceTaskModel>(this, showError) {

            public void onSuccess(IceTaskModel model) {
                super.onSuccess(model);
                getTaskLiveData().setValue(model);
            }

            public void onError(Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");
                super.onError(error);
                if (showError) {
                    IceTaskViewModel.this.getException().setValue(error);
                }

            }
        });
    }

    /**
     * The caller's observer receives success and failure directly. A null observer makes
     * checkParameterIsNotNull throw before any request is built.
     */
    public final void unbindTasks(BaseVMObserver<Object> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        Map commonParams = new HashMap();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("action", "unbind");
        IKhnIceApi api = HttpManager.Companion.getRetrofit().create(IKhnIceApi.class);
        ObservableSource observable = RxUtils.applySchedulers(api.handParking(RequestParams.buildCommonParams(commonParams, null)));
        observable.subscribe(observer);
    }


}
