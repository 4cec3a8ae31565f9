/*
 * Stores the department list fetched by ServiceDepartmentList as JSON in app-level ConfigStore
 * values and broadcasts RESULT_OK; a null response skips the write and broadcasts RESULT_CANCELED.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.ConfigStore;

class DepartmentListCallback extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {

    private final ServiceDepartmentList service;

    DepartmentListCallback(ServiceDepartmentList service) {
        // Binds this inner observer to the service as its enclosing instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        int result = Activity.RESULT_CANCELED;
        if (response != null) {
            ConfigStore.INSTANCE.updateAppValue(".user.flight.list.filter.setting.department", JsonUtils.toJson(response));
            result = Activity.RESULT_OK;
        }
        service.sendBroadcast(result, code, msg, null);
    }
}
