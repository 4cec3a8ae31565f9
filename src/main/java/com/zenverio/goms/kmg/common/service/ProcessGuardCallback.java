/*
 * Caches the process-guard model fetched by ServiceProcessGuardTest as JSON in app-level
 * ConfigStore values and broadcasts RESULT_OK; a null response skips the write and broadcasts
 * RESULT_CANCELED.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.ConfigStore;

class ProcessGuardCallback extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {

   private final ServiceProcessGuardTest service;

   ProcessGuardCallback(ServiceProcessGuardTest service) {
      // The qualified super call binds the inherited inner observer to this service instance.
      service.super();
      this.service = service;
   }

   @Override
   public void onResponse(Object response) {
      super.onResponse(response);
      int result = Activity.RESULT_CANCELED;
      if (response != null) {
         ConfigStore.INSTANCE.updateAppValue("flight_list_setting_process_guard", JsonUtils.toJson(response));
         result = Activity.RESULT_OK;
      }
      service.sendBroadcast(result, code, msg, null);
   }
}
