/*
 * Loads the ICE configuration for the session user and publishes it through configLiveData.
 * loadIceConfig sends uid, plus config_name when one is given, to getIceConfigMessage; success
 * stores the model in the live event after the base observer has run. Errors go to the base
 * observer and reach the inherited exception LiveData only for cancelable requests.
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
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel;

import java.util.HashMap;
import java.util.Map;

public final class IceConfigViewModel extends LoadingViewModel {
    private final SingleLiveEvent<IceConfigModel> configLiveData = new SingleLiveEvent<>();

    public final SingleLiveEvent<IceConfigModel> getConfigLiveData() {
        return this.configLiveData;
    }

    public final void loadIceConfig(String plateNumber, final boolean cancelable) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // With no plate number the business map stays null instead of empty, and that null is what
        // buildCommonParams receives.
        Map<String, Object> bizParams = null;
        if (plateNumber != null) {
            bizParams = new HashMap<>();
            bizParams.put("config_name", plateNumber);
        }

        (RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IIceApi.class).getIceConfigMessage(RequestParams.buildCommonParams(params, bizParams)))).subscribe(new BaseVMObserver<IceConfigModel>(this, cancelable) {
            @Override
            public void onSuccess(IceConfigModel data) {
                super.onSuccess(data);
                // The value is set after super.onSuccess, so the base observer's handling runs
                // before observers of configLiveData.
                configLiveData.setValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Non-cancelable loads still get the base observer's error handling but push
                // nothing to getException.
                if (cancelable) {
                    IceConfigViewModel.this.getException().setValue(e);
                }

            }
        });
    }

    public IceConfigViewModel(Application application) {
        super(application);
    }
}
