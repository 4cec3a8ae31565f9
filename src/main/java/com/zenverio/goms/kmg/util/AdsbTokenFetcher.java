/*
 * Requests an ADS-B socket token from the radar service and passes the result to the shared
 * AdsbSocketClient as credentials. AirdromeFlags.isInLegacyAirportSet chooses between two
 * requests. The legacy path sends device 2 through the common request parameters and stores the
 * token with its app id. The other path sends device 1 to a resolved fixed address and stores the
 * encrypt value. Both requests run on the io scheduler and the method returns Unit at once, before
 * any reply, so callers cannot count on the credentials being set when it returns; errors are only
 * logged.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.ServerAddress;
import com.zenverio.android.map.AdsbSocketClient;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.adsb.model.AdsbToken;
import com.zenverio.goms.kmg.module.adsb.model.AdsbTokenBO;
import com.zenverio.goms.kmg.module.adsb.model.api.IRadarApi;
import com.zenverio.goms.appfmk.base.RequestParams;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import io.reactivex.schedulers.Schedulers;

public final class AdsbTokenFetcher {

    public static final AdsbTokenFetcher INSTANCE = new AdsbTokenFetcher();

    private AdsbTokenFetcher() {
    }

    public static final Unit fetchAdsbToken() {
        if (AirdromeFlags.isInLegacyAirportSet()) {
            Map params = new HashMap();
            params.put("uid", SessionManager.INSTANCE.getUid());
            params.put("device", 2);
            String deviceId = FlightDisplayUtils.getDeviceId();
            params.put("device_id", deviceId);
            // The map is wrapped by RequestParams.buildCommonParams; with no observeOn, onSuccess
            // and onError are not moved to the main thread.
            HttpManager.Companion.getRadarRetrofit().create(IRadarApi.class).getAdsbToken(RequestParams.buildCommonParams(params, null)).subscribeOn(Schedulers.io()).subscribe(new NetworkObserver<AdsbTokenBO>() {
                @Override
                public void onError(Throwable th) {
                    Logger.log("adsb token error:", th.getMessage());
                }

                @Override
                public void onSuccess(AdsbTokenBO adsbTokenBO) {
                    // A null body leaves the client's current credentials as they were.
                    if (adsbTokenBO != null) {
                        AdsbSocketClient.getInstance().setCredentials(adsbTokenBO.getToken(), adsbTokenBO.getAppid());
                    }
                }
            });
            return Unit.INSTANCE;
        }
        Map<String, Object> params = new HashMap();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("device", 1);
        String deviceId = FlightDisplayUtils.getDeviceId();
        params.put("device_id", deviceId);
        HttpManager.Companion.getRadarRetrofit().create(IRadarApi.class).getOriginalAdsbToken(ServerAddress.resolve("http://adsb-token.example/adsb/socket.io/api?c=token&a=get"), params).subscribeOn(Schedulers.io()).subscribe(new NetworkObserver<AdsbToken>() {
            @Override
            public void onError(Throwable th) {
                Logger.log("adsb token error:", th.getMessage());
            }

            @Override
            public void onSuccess(AdsbToken adsbToken) {
                AdsbSocketClient instance = AdsbSocketClient.getInstance();
                // Here the token's encrypt value is paired with a fixed string instead of an app
                // id taken from the response.
                instance.setCredentials(adsbToken.getEncrypt(), "YOUR_ADSB_APP_SECRET");
            }
        });
        return Unit.INSTANCE;
    }
}
