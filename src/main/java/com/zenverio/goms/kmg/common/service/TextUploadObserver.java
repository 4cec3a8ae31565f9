/*
 * Handles the text upload reply, judging success only by a non-null payload, not by the code. The
 * server id from the payload is stored on the record in memory and in the database, and later
 * image and completion requests send it as text_id. Then the owner's uploadSuccess is set.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelSuipaiText;

 class TextUploadObserver extends BaseUploadService.ModelHttpResponseObserver<ModelHttpResponse> {
     final ServiceSuiPaiUploadTask owner;

     TextUploadObserver(ServiceSuiPaiUploadTask task) {
        task.super();
        owner = task;
     }

     @Override public void onResponse(Object responseData) {
         super.onResponse(responseData);

         if (responseData == null)
             return;

         owner.suiPai.setId(((ModelSuipaiText)responseData).getId());
         SuiPaiDao.markTextUploaded(owner.suiPai.getDatabase_id(), owner.suiPai.getId());
         Logger.logInfo("SuiPaiUploadIntentService", "text upload success");
         owner.uploadSuccess = true;
     }
 }
