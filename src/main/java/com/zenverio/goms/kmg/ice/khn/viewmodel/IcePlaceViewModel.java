/*
 * Binds and unbinds parking stands for the current user through the IKhnIceApi handParking call,
 * and inherits config loading from ConfigViewModel. Both methods send uid plus an action of bind
 * or unbind, and bind also sends the stand numbers as an extra parameter. Only success is reported
 * to ParkingCallback.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.khn.data.IKhnIceApi;
import com.zenverio.goms.kmg.module.ice.khn.data.IcePlaceModel;

import io.reactivex.ObservableSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

//停机位加载

public final class IcePlaceViewModel extends ConfigViewModel {

    private SingleLiveEvent<IcePlaceModel> placeLiveData;

    public IcePlaceViewModel(Application application) {
        super(application);
        this.placeLiveData = new SingleLiveEvent();
    }

    public final SingleLiveEvent<IcePlaceModel> getPlaceLiveData() {
        return placeLiveData;
    }

    //绑定停机位
    public final void bindParking(String parkingNums, ParkingCallback listener) {
        // A null or empty parkingNums is sent as an empty string. The value goes into the extra
        // map, not the common one.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("action", "bind");

        Map<String, Object> extraParams = new HashMap<>();
        if (TextUtils.isEmpty(parkingNums)) {
            parkingNums = "";
        }
        extraParams.put("parking_nums", parkingNums);

        ObservableSource sou = RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IKhnIceApi.class).handParking(RequestParams.buildCommonParams(commonParams, extraParams)));
        // Only onSuccess is overridden, so on failure the listener is not called and handling
        // stays with BaseVMObserver.
        sou.subscribe(new BaseVMObserver<Object>(this, false, 2, (DefaultConstructorMarker) null) {
            public void onSuccess(Object model) {
                super.onSuccess(model);
                listener.onSuccess();
            }
        });
    }

    //现解绑停机位
    public final void unbindParking(ParkingCallback listener) {
        // This code adds only uid and action=unbind; no stand numbers are sent, so the request is
        // not tied to particular stands.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("uid", SessionManager.INSTANCE.getUid());
        commonParams.put("action", "unbind");
        ObservableSource sou = RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IKhnIceApi.class).handParking(RequestParams.buildCommonParams(commonParams, null)));
        sou.subscribe(new BaseVMObserver<Object>(this, false, 2, (DefaultConstructorMarker) null) {

            public void onSuccess(Object model) {
                super.onSuccess(model);
                listener.onSuccess();
            }
        });
    }

    public interface ParkingCallback {

        void onSuccess();
    }
}
