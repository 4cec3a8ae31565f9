/*
 * Sends vehicle bind, change, unbind and switch requests for the current session user and reports
 * each result through a VehicleActionListener. Every public method builds a common map (uid and
 * action) and a business map, passes both to RequestParams.buildCommonParams, and subscribes one
 * of three observers to the resulting IIceApi call. Bind and change share the bindAndChangeVehicle
 * endpoint and differ only in the action string. Unbind and switch go through sendVehicleAction
 * and the vehicleAction endpoint. All observers are built with cancelable set to true, and each
 * checks the listener for null before forwarding.
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.app.Activity;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.kmg.data.IIceApi;
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel;

import java.util.HashMap;
import java.util.Map;

public final class VehicleActions {

    /**
     * onSuccess receives a car number only from bind and change; the unbind and switch paths
     * always pass null.
     */
    public interface VehicleActionListener {
        void onFailure(Throwable e);

        void onSuccess(String carNumber);
    }

    /**
     * Ignores the response body entirely, so success is reported as a null car number whatever the
     * server returns.
     */
    public final static class VehicleActionObserver extends LoadingObserver<Object> {
        private final Activity activity;
        private final VehicleActionListener listener;

        VehicleActionObserver(VehicleActionListener listener, Activity activity, Activity context, boolean cancelable) {
            super(context, cancelable);
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onFailure(Throwable e) {
            if (this.listener != null) {
                this.listener.onFailure(e);
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (this.listener != null) {
                this.listener.onSuccess(null);
            }
        }
    }

    /**
     * Reads the car number from the config's userinfo; a null model or null userinfo both give
     * onSuccess(null) rather than failing.
     */
    public final static class ChangeObserver extends LoadingObserver<IceConfigModel> {
        private final Activity activity;
        private final VehicleActionListener listener;

        ChangeObserver(VehicleActionListener listener, Activity activity, Activity context, boolean cancelable) {
            super(context, cancelable);
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onFailure(Throwable e) {
            if (this.listener != null) {
                this.listener.onFailure(e);
            }
        }

        @Override
        public void onSuccess(IceConfigModel iceConfigModel) {
            if (this.listener != null) {
                IceConfigModel.UserInfoModel userinfo = iceConfigModel != null ? iceConfigModel.getUserinfo() : null;
                this.listener.onSuccess(userinfo != null ? userinfo.getCar_number() : null);
            }
        }
    }

    /**
     * Same result handling as ChangeObserver, kept as its own type so bindVehicle and
     * changeVehicle subscribe different classes.
     */
    public final static class BindObserver extends LoadingObserver<IceConfigModel> {
        private final Activity activity;
        private final VehicleActionListener listener;

        BindObserver(VehicleActionListener listener, Activity activity, Activity context, boolean cancelable) {
            super(context, cancelable);
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onFailure(Throwable e) {
            if (this.listener != null) {
                this.listener.onFailure(e);
            }
        }

        @Override
        public void onSuccess(IceConfigModel iceConfigModel) {
            if (this.listener != null) {
                IceConfigModel.UserInfoModel userinfo = iceConfigModel != null ? iceConfigModel.getUserinfo() : null;
                this.listener.onSuccess(userinfo != null ? userinfo.getCar_number() : null);
            }
        }
    }

    /**
     * The server tells bind from change only by the action value, since both requests go to
     * bindAndChangeVehicle.
     */
    public final void bindVehicle(Activity activity, String planeCode, final VehicleActionListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("action", "bind");
        Map<String, Object> bizParams = new HashMap<>();
        // A null plate is still sent, as an empty car_id, so the key is always present for bind
        // and change.
        bizParams.put("car_id", planeCode != null ? planeCode : "");
        IIceApi request = HttpManager.Companion.getRetrofit().create(IIceApi.class);
        // The raw Map result is the only argument to the API call; uid and action travel in the
        // first map, car_id in the second.
        Map commonParams = RequestParams.buildCommonParams(params, bizParams);
        (RxUtils.applySchedulers(request.bindAndChangeVehicle(commonParams))).subscribe(new BindObserver(listener, activity, activity, true));
    }

    /**
     * Identical to bindVehicle except for the "change" action and the ChangeObserver it
     * subscribes.
     */
    public final void changeVehicle(Activity activity, String planeCode, final VehicleActionListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("action", "change");
        Map<String, Object> bizParams = new HashMap<>();
        bizParams.put("car_id", planeCode != null ? planeCode : "");
        IIceApi request = HttpManager.Companion.getRetrofit().create(IIceApi.class);
        Map commonParams = RequestParams.buildCommonParams(params, bizParams);
        (RxUtils.applySchedulers(request.bindAndChangeVehicle(commonParams))).subscribe(new ChangeObserver(listener, activity, activity, true));
    }

    /**
     * With both car id and status null, unbind sends an empty business map and relies on uid
     * alone.
     */
    public final void unbindVehicle(Activity activity, final VehicleActionListener listener) {
        sendVehicleAction(activity, "unbind", null, null, listener);
    }

    /**
     * Switch sends only car_status; a null status leaves the business map empty, as with unbind.
     */
    public final void switchVehicle(Activity activity, String carStatus, final VehicleActionListener listener) {
        sendVehicleAction(activity, "switch", null, carStatus, listener);
    }

    // Only the non-null car id and status are sent as business parameters.
    private final void sendVehicleAction(Activity activity, String action, String carId, String carStatus, final VehicleActionListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // A null action is sent as an empty string rather than dropped, so the action key is
        // always present.
        params.put("action", action != null ? action : "");
        Map<String, Object> bizParams = new HashMap<>();
        if (carId != null) {
            bizParams.put("car_id", carId);
        }
        if (carStatus != null) {
            bizParams.put("car_status", carStatus);
        }
        IIceApi request = HttpManager.Companion.getRetrofit().create(IIceApi.class);
        Map buildCommonParams = RequestParams.buildCommonParams(params, bizParams);
        RxUtils.applySchedulers(request.vehicleAction(buildCommonParams))
                .subscribe(new VehicleActionObserver(listener, activity, activity, true));
    }
}
