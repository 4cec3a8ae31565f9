/*
 * Runs one parking stand and boarding gate settings request per start, on the IntentService
 * worker. onHandleIntent calls requestParkingAndBoardGate, which posts the uid and subscribes a
 * LoadingObserver. On success it records a request-done flag, saves any returned model through
 * FlightParkingSettings and broadcasts true. On failure it logs the error and broadcasts false
 * with an error text.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.Logger;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.kmg.util.FlightParkingSettings;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ParkingAndBoardingGateModel;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求停机位和登机口设置，并通过本地广播通知结果
 */
public final class ParkingAndBoardGateService extends IntentService {

    /**
     * Companion holds nothing and has a private constructor, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();

    public ParkingAndBoardGateService() {
        super("ParkingAndBoardGateService");
    }

    private void requestParkingAndBoardGate(Context context) {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        IFlightApi apiService = HttpManager.Companion.getRetrofit().create(IFlightApi.class);
        RxUtils.applySchedulers(apiService.getParkingAndBoardingGate(RequestParams.buildParams(necessaryParams, null, true, null)))
                .subscribe(new LoadingObserver<ParkingAndBoardingGateModel>() {
            @Override
            public void onSuccess(ParkingAndBoardingGateModel model) {
                // The flag is set on every success, including a null model, so it records that the
                // request succeeded rather than that settings were saved.
                ConfigStore.INSTANCE.updateUserValue(
                        "flight_list_setting_parking_request_result", true);
                if (model != null) {
                    FlightParkingSettings.helper.saveSettings(model);
                }

                sendResult(true, null);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.log("ParkingAndBoardGateService", "get error: " + e.getMessage());
                sendResult(false, ErrorHandler.getThrowableMessage(e));
            }
        });
    }

    /**
     * Receivers register for this action. They read the boolean under response_status_key and the
     * text under response_error_message_key, which is null on success.
     */
    private void sendResult(boolean hasSuccess, String errorMsg) {
        Intent intent = new Intent("parking_and_board_gate_service_action");
        intent.putExtra("response_status_key",hasSuccess);
        intent.putExtra("response_error_message_key",errorMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        requestParkingAndBoardGate(context);
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
