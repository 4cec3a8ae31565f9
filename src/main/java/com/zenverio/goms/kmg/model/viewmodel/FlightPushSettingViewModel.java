/*
 * Reads and saves the user's flight push-notification settings. getPushSetting posts the session
 * uid and publishes the returned settings to flightGetPushSetting. setPushSetting sends two maps:
 * one holds the uid and an optional "push_range", and the other holds FlightListSettingManager's
 * query params plus an optional "flight_push". The save shows a loading event when it subscribes
 * and dismisses it on success or error, then publishes the response to flightSetPushSetting. The
 * two LiveData fields are independent, so a screen can observe the read and the save separately.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightGetPushModel;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;
import com.zenverio.goms.kmg.util.FlightListSettingManager;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FlightPushSettingViewModel extends LoadingViewModel {

    /**
     * Holds the last settings returned by getPushSetting; stays empty until that request succeeds.
     */
    private MutableLiveData<FlightGetPushModel> flightGetPushSetting = new MutableLiveData<>();
    /**
     * Holds the raw response of the last successful save, so observers can react to a completed
     * setPushSetting.
     */
    private MutableLiveData<Object> flightSetPushSetting = new MutableLiveData<>();

    public FlightPushSettingViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<FlightGetPushModel> getFlightGetPushSetting() {
        return this.flightGetPushSetting;
    }

    public final MutableLiveData<Object> getFlightSetPushSetting() {
        return this.flightSetPushSetting;
    }

    public final void getPushSetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        // Work runs on the io scheduler and results arrive on the main thread; postValue still
        // works there, dispatching the value to observers on the main thread.
        HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .getAirportNoticeSetting(HttpRequests.buildParams(map, null)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseVMObserver<FlightGetPushModel>(this, false, 2, null) {
            @Override
            public void onSuccess(FlightGetPushModel data) {
                super.onSuccess(data);
                FlightPushSettingViewModel.this.getFlightGetPushSetting().postValue(data);
            }
        });
    }

    public final void setFlightGetPushSetting(MutableLiveData<FlightGetPushModel> flightGetPushSetting) {
        this.flightGetPushSetting = flightGetPushSetting;
    }

    public final void setFlightSetPushSetting(MutableLiveData<Object> flightSetPushSetting) {
        this.flightSetPushSetting = flightSetPushSetting;
    }

    /**
     * A null settingPush still sends a request, carrying only the uid and the manager's query
     * params.
     */
    public final void setPushSetting(ModelFlightListSettingPush settingPush) {
        Map<String, Object> pushRangeMap = new HashMap<>();

        pushRangeMap.put("uid", SessionManager.INSTANCE.getUid());

        // The list-setting query params form the second map given to buildParams; "flight_push" is
        // added to this map.
        Map normalParams = FlightListSettingManager.getInstance().buildQueryParams(true);

        String value;
        if (settingPush != null) {
            // Runs before either getter is read, so both values sent come from what this call
            // produces.
            settingPush.generateSettingValue();
            if (settingPush.getMSettingValue() != null) {
                value = settingPush.getMSettingValue();
                // Added only when non-null, so an absent value leaves the key out of the request.
                normalParams.put("flight_push", value);
            }

            if (settingPush.getMTimeRangeSettingValue() != null) {
                value = settingPush.getMTimeRangeSettingValue();
                // The time-range value goes into the uid map, not normalParams, so it is sent
                // beside the uid.
                pushRangeMap.put("push_range", value);
            }
        }

        HttpManager.Companion
                .getRetrofit()
                .create(IFlightApi.class)
                .setAirportNoticeSetting(HttpRequests.buildParams(pushRangeMap, normalParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseVMObserver<Object>(this, false, 2, null) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Dismisses the indicator shown in onSubscribe, which would otherwise stay
                        // on screen after a failure.
                        FlightPushSettingViewModel.this.getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The loading event is posted as soon as the request is subscribed, before
                        // any response arrives.
                        FlightPushSettingViewModel.this.getLoading().postValue(new LoadingEvent("", null, 2, null));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The indicator is dismissed before the result is published, so observers
                        // see a finished state when they get the data.
                        FlightPushSettingViewModel.this.getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                        FlightPushSettingViewModel.this.getFlightSetPushSetting().postValue(data);
                    }
                });
    }
}
