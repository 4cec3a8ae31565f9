/*
 * Fetches the process-guard settings for the logged-in user as a single ModelProcessGuard object.
 * It passes the result to ProcessGuardCallback, which caches it and broadcasts the result.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceProcessGuardTest extends BaseUploadService {

   public ServiceProcessGuardTest() {
      super("ServiceProcessGuardTest");
   }

   public ServiceProcessGuardTest(String name) {
      super(name);
   }

   /**
    * Stores path under KEY_ACTION and targets this service class explicitly.
    */
   public static Intent createGuardIntent(Context context, String path) {
      Intent intent = new Intent();
      intent.putExtra(KEY_ACTION, path);
      intent.setClass(context, ServiceProcessGuardTest.class);
      return intent;
   }


   @Override
   protected void onHandleIntent(final Intent intent) {
      super.onHandleIntent(intent);

      String uid = SessionManager.INSTANCE.getUid();
      // With no session uid, no request is made and so no result broadcast is sent.
      if(TextUtils.isEmpty(uid)){
         return;
      }

      Map<String, String> params = new HashMap<>();
      params.put("uid", uid);
      // The response is parsed as one object rather than a list, and the subscription is kept in
      // mDisposable.
      mDisposable = HttpRequests.<ModelProcessGuard>requestWithClass(ApiUrls.nodeFlightBeforeListUrl(), params, null, ModelProcessGuard.class)
              .subscribeWith(new ProcessGuardCallback(this));
   }

}
