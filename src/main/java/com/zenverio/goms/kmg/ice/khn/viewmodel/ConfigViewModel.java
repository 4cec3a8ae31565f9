/*
 * Loads the ice configuration for the signed-in user and publishes it through one SingleLiveEvent
 * that two getters expose. loadConfig builds a request holding the session uid, calls getConfig on
 * the IKhnIceApi Retrofit service, and on success sets the event's value. On error it can also
 * post the throwable to the inherited exception holder. IcePlaceViewModel extends this class, so
 * its screens load config the same way.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.app.Application;

import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.khn.data.ConfigModel;
import com.zenverio.goms.kmg.module.ice.khn.data.IKhnIceApi;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableSource;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public class ConfigViewModel extends LoadingViewModel {

    /**
     * Created once in the constructor and never replaced, so observers attached through either
     * getter see every later load.
     */
    private final SingleLiveEvent<ConfigModel> configLiveData;

    public ConfigViewModel(@NotNull Application application) {
        super(application);
        this.configLiveData = new SingleLiveEvent<>();
    }

    @NotNull
    public final SingleLiveEvent<ConfigModel> getConfig() {
        return configLiveData;
    }

    /**
     * Each call fires its own request with a new observer, and calls are not merged, so two quick
     * calls can set the value twice. When showError is false, a failure reaches only super.onError
     * and nothing is posted to getException().
     */
    public final void loadConfig(boolean showError) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        IKhnIceApi api = HttpManager.Companion.getRetrofit().create(IKhnIceApi.class);
        ObservableSource sou = RxUtils.applySchedulers(api.getConfig(RequestParams.buildCommonParams(map, null)));
        sou.subscribe(new BaseVMObserver<ConfigModel>(this, showError) {

            public void onSuccess(ConfigModel model) {
                super.onSuccess(model);
                getConfig().setValue(model);
            }

            public void onError(@NotNull final Throwable error) {
                Intrinsics.checkParameterIsNotNull(error, "e");

                super.onError(error);
                if (showError) {
                    ConfigViewModel.this.getException().setValue(error);
                }
            }
        });
    }

    /**
     * The same LiveData under the property name Kotlin callers use (mViewModel.configLiveData).
     */
    @NotNull
    public final SingleLiveEvent<ConfigModel> getConfigLiveData() {
        return configLiveData;
    }
}
