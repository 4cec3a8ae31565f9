/*
 * Passes the airport list response to ServiceAirdromeList: a non-null response goes to
 * handleResponse, and a null one is broadcast as a success through sendResult.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.model.json.ModelAirdromeListResponse;

class AirdromeResponseObserver extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {

    final ServiceAirdromeList service;

    AirdromeResponseObserver(ServiceAirdromeList service) {
        // ModelHttpResponseObserver is an inner class of BaseUploadService, so this qualified
        // super call binds the service as its enclosing instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response != null) {
            ModelAirdromeListResponse modelAirportsList = (ModelAirdromeListResponse) response;
            service.handleResponse(modelAirportsList);
        } else {
            service.sendResult(true, msg);
        }
    }

}
