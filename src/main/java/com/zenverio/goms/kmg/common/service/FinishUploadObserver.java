/*
 * Completes an upload once the server confirms it. On code 0 it deletes the local record,
 * broadcasts the finished action through the service's Context and sets the owner's finished flag,
 * which doUpload returns. Any other code only logs, so the upload counts as failed.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;

 class FinishUploadObserver extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {
     final ServiceSuiPaiUploadTask owner;

     FinishUploadObserver(ServiceSuiPaiUploadTask task) {
        task.super();
        owner = task;
     }

     @Override public void onResponse(Object responseData) {
         super.onResponse(responseData);

         if (code == 0) {
             SuiPaiDao.deleteById(owner.suiPai.getDatabase_id());
             owner.sendBroadcast(new Intent("com.zenverio.goms.kmg.suipai.finished"));
             owner.finished = true;
             Logger.logInfo("SuiPaiUploadIntentService", "task has finished");
         } else {
             Logger.logWarn("SuiPaiUploadIntentService", "last"  +  " - msg:" + msg);
         }
     }
 }
