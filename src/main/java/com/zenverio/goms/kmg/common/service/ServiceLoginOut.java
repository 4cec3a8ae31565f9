/*
 * Sends a logout request in the background using values carried in the intent. createLogoutIntent
 * packs the uid, user id, API domain and client tag under private keys. onHandleIntent reads them
 * back, builds the parameter map and posts it through a Retrofit instance made for the API host,
 * with LogoutCallback only logging the outcome.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.constant.PrefKeys;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.ICommonApi;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLoginOut extends BaseUploadService {

  public ServiceLoginOut() {
    super("ServiceLoginOut");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    super.onHandleIntent(intent);
    // A null intent sends nothing.
    if (intent == null)return;

    Map<String, Object> map = new HashMap<>();
    // A missing uid extra becomes 0.
    map.put("uid", intent.getIntExtra(KEY_UID, 0));
    map.put(PrefKeys.userIdKey, intent.getStringExtra(KEY_USER_ID));
    map.put(PrefKeys.apiDomainKey, intent.getStringExtra(KEY_API_DOMAIN));
    map.put("from_client", intent.getStringExtra(KEY_FROM_CLIENT));
    // A fresh Retrofit is created for ApiUrls.getApiHost() instead of the shared one, and the map
    // passes through buildParamsWithKey with the given key string.
    HttpManager.Companion.createRetrofit(ApiUrls.getApiHost()).create(ICommonApi.class)
        .getLogout(HttpRequests.buildParamsWithKey(map, null, "YOUR_SIGN_KEY"))
        .subscribe(new LogoutCallback());
  }



  /**
   * Static holder for the intent factory, reached as ServiceLoginOut.companion.
   */
  public static final Companion companion = new Companion();
  private static final String KEY_UID = "key_uid";
  private static final String KEY_USER_ID = "key_user_id";
  private static final String KEY_API_DOMAIN = "key_api_domain";
  private static final String KEY_FROM_CLIENT = "key_from_client";

  public static final class Companion {
    private Companion() {
    }

    public final Intent createLogoutIntent(
        Context context, int uid, String userId, String apiDomain, String fromClient) {
      Intent intent = new Intent(context, ServiceLoginOut.class);
      intent.putExtra(KEY_UID, uid);
      // A null user id is stored as an empty string; the other values are stored as given, null
      // included.
      intent.putExtra(KEY_USER_ID, userId != null ? userId : "");
      intent.putExtra(KEY_API_DOMAIN, apiDomain);
      intent.putExtra(KEY_FROM_CLIENT, fromClient);
      return intent;
    }
  }
}
