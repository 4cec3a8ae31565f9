/*
 * Receives the car-info list fetched by ServiceCarInfo, caches it as JSON in ConfigStore together
 * with a fetch timestamp, and reports the outcome through the service's broadcast.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.model.json.ModelAreaCarInfo;

import java.util.List;

class CarInfoCallback extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {

    private final ServiceCarInfo service;

    CarInfoCallback(ServiceCarInfo service) {
        // The qualified super call makes the given service the enclosing instance of the inherited
        // inner observer class.
        service.super();
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Stays RESULT_CANCELED when the response is null, so a broadcast still goes out but
        // nothing is cached.
        int result = Activity.RESULT_CANCELED;
        if (response != null) {
            List<ModelAreaCarInfo> carInfoList = (List<ModelAreaCarInfo>) response;

            ConfigStore.INSTANCE.updateAppValue("area.car.info", JsonUtils.toJson(carInfoList));
            ConfigStore.INSTANCE.updateUserValue("area.car.info",System.currentTimeMillis());
            result = Activity.RESULT_OK;
        }
        service.sendBroadcast(result, code, msg, null);
    }

}
