/*
 * Requests parking-place areas for the session user from the flight-monitor init endpoint. It
 * hands the parsed list to ParkingPlaceCallback, which parses the coordinates, caches the list and
 * broadcasts the result.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;

public class ServiceParkingPlace extends BaseUploadService {

    public ServiceParkingPlace() {
        super("ServiceParkingPlace");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        super.onHandleIntent(intent);

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // Same URL as ServiceCarInfo; this type value selects parking positions.
        params.put("type", "park_position");

        // The TypeToken keeps the list element type for parsing, and the subscription is kept in
        // mDisposable.
        mDisposable = HttpRequests.<List<ModelAreaParkingPlace>>requestWithClassList(ApiUrls.flightMonitorInitUrl(), params, null,
                new TypeToken<List<ModelAreaParkingPlace>>() {
                })
                .subscribeWith(new ParkingPlaceCallback(this));
    }




}
