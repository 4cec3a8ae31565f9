/*
 * Records each image reply for uploadImage: an accepted code sets the owner's imageUploadSuccess,
 * which uploadImage resets before the request and returns after it; other codes leave it false and
 * log the message.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.Logger;

 class ImageUploadObserver extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {
     final ServiceSuiPaiUploadTask owner;

     ImageUploadObserver(ServiceSuiPaiUploadTask task) {
        task.super();
        owner = task;
     }

     @Override public void onResponse(Object responseData) {
         super.onResponse(responseData);

         // 805 is accepted as a successful image upload as well
         if (code == 0 || code == 805) {
             owner.imageUploadSuccess = true;
         } else {
             Logger.logWarn("SuiPaiUploadIntentService", "imge"  +  " - msg:" + msg);
         }
     }
 }
