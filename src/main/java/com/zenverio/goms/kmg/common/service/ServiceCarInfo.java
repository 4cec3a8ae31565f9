/*
 * Background service that requests the car-info list from the flight-monitor init endpoint for the
 * current session's user. It hands the parsed list to CarInfoCallback, which caches it and
 * broadcasts the result.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelAreaCarInfo;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;

public class ServiceCarInfo extends BaseUploadService {

    private final String tag = "ServiceCarInfo";


    public ServiceCarInfo() {
        // Delegates with the class name as the service name.
        this("ServiceCarInfo");

    }

    public ServiceCarInfo(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(final Intent intent) {
        super.onHandleIntent(intent);

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // The type value selects car info from the shared init URL; ServiceParkingPlace uses the
        // same URL with another type.
        params.put("type", "car_info");

        // The Gson TypeToken keeps the generic list type at runtime so the response parses into
        // ModelAreaCarInfo items; the subscription is kept in mDisposable.
        mDisposable = HttpRequests.<List<ModelAreaCarInfo>>requestWithClassList(ApiUrls.flightMonitorInitUrl(), params, null,
                new TypeToken<List<ModelAreaCarInfo>>() {
                })
                .subscribeWith(new CarInfoCallback(this));

    }


}
