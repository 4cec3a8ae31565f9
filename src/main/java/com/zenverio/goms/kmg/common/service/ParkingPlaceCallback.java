/*
 * Handles parking-place areas fetched by ServiceParkingPlace. Each item's coordinate string is
 * parsed into a lat/lng list, the enriched list is cached as JSON with a fetch timestamp, and the
 * result code is broadcast through the service.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.util.ConfigStore;

import java.util.List;

class ParkingPlaceCallback extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {

    private final ServiceParkingPlace service;

    ParkingPlaceCallback(ServiceParkingPlace service) {
        // The service is the enclosing instance of the inner observer and is also passed to the
        // coordinate parser below.
        service.super();
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        int result = Activity.RESULT_CANCELED;
        if (response != null) {

            List<ModelAreaParkingPlace> list = (List<ModelAreaParkingPlace>) response;
            // Parsing runs before serialising, so the list handed to toJson already carries the
            // parsed coordinates.
            for (ModelAreaParkingPlace item : list) {
                item.setLatLngs(FlightDisplayUtils.parseLatLngList(service, item.getLon_lat()));
            }

            ConfigStore.INSTANCE.updateAppValue("area.parking.place", JsonUtils.toJson(list));
            ConfigStore.INSTANCE.updateUserValue("area.parking.place",System.currentTimeMillis());
            result = Activity.RESULT_OK;
        }
        service.sendBroadcast(result, code, msg, null);
    }
}
