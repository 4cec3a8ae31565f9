/*
 * Builds request parameter maps. Caller params are stripped of null values and signed, with the
 * signature stored under "key". Common and device params are merged in after that, so the
 * signature does not cover them. buildCommonParams adds a request time to the signed part and a
 * version and device id to the common part. It then signs with the session user's key. The other
 * public builders forward to these two paths through bit masks.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.FileViewBinder;
import com.zenverio.android.util.MapUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DeviceInfo;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.sign.ParamSigner;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {
    /**
     * Eager singleton built in the static initializer; every builder is static and does not use
     * it.
     */
    public static final RequestParams instance;

    public static final Map<String, Object> buildParams(Map<String, ? extends Object> params, Map<String, Object> commonParams, boolean deviceParamsEnabled, String apiKey) {
        
        // A fresh map, so the caller's params map is never modified here.
        Map params_all = new HashMap();
        
        if (params != null) {
            Map target = MapUtils.filterNullValues(params);
            if (target != null) {
                params_all.putAll(target);
            }
        }

        Logger.logMap("必传参数", params_all);

        // An explicit apiKey signs the params; otherwise the logged-in user's public key does, and
        // with no user no "key" entry is added.
        if (apiKey != null) {

            // Same map reference, so the signature covers exactly the filtered caller params, and
            // "key" is added only after signing.
            Map params2ForSignCode = params_all;
            
            String key = ParamSigner.INSTANCE.sign(apiKey, params2ForSignCode);
            params_all.put("key", key);
        } else {
            AcdmLoginModel user = SessionManager.INSTANCE.getUser();
            if (user != null) {
                String key = ParamSigner.INSTANCE.sign(user.getApi_public_key(), params_all);
                params_all.put("key", key);
            }
        }

        // addDeviceParams writes into the caller's commonParams map when it is non-null, or
        // creates one when it is null.
        if (deviceParamsEnabled) {
            commonParams = addDeviceParams(commonParams);
        }

        // Merged after signing, so these entries are unsigned, and a common entry with a signed
        // entry's name replaces it.
        if (commonParams != null) {
            Map param = MapUtils.filterNullValues(commonParams);

            params_all.putAll(param);

            Logger.logMap("普通参数", commonParams);
        }

        
        return params_all;
    }

    public static Map buildParamsWithDefaults(Map params, Map commonParams, boolean deviceParamsEnabled, String apiKey, int mask, Object obj) {
        // Bit 4 forces device params on, and bit 8 drops apiKey so the session key signs; for
        // example, mask 8 with apiKey "x" signs with the user's key. obj is ignored.
        return buildParams(params, commonParams, (mask & 4) != 0 ? true : deviceParamsEnabled,

                (mask & 8) != 0 ? null : apiKey);

    }
    
    
    private RequestParams() {
    }

    static {
        instance = new RequestParams();
    }

    public static final Map<String, Object> buildCommonParams(Map<String, Object> commonParams, Map<String, Object> deviceIdEnabled) {

        // A non-null commonParams is modified in place.
        Map map = commonParams == null ? new HashMap() : commonParams;

        // Seconds since the epoch: 12,345 ms becomes 12. Because it sits in the signed map, the
        // signature covers it.
        map.put("request_time", System.currentTimeMillis() / (long) 1000);


        Map params = deviceIdEnabled == null ? new HashMap() : deviceIdEnabled;
        params.put("v", "1");
        Context context = BaseApplication.getContext();
        params.put("device_id", DeviceInfo.getDeviceId(context));
        
        // Mask 8 nulls the apiKey, so the session user's key signs; device params stay off because
        // bit 4 is clear.
        return buildParamsWithDefaults(map, params, false, null, 8, null);
    }

    public static Map buildCommonParamsWithDefaults(Map params, Map commonParams, int mask, Object obj) {
        // Bit 2 discards the caller's second map, so buildCommonParams starts a fresh one.
        if ((mask & 2) != 0) {
            commonParams = null;
        }
        return buildCommonParams(params, commonParams);

    }
    
    // Names under which view models call the builders above.

    /**
     * Same as buildCommonParams: signed params plus unsigned data params.
     */
    public static final Map<String, Object> build(Map<String, Object> params, Map<String, Object> dataParams) {
        return buildCommonParams(params, dataParams);
    }

    /**
     * Same as buildParams.
     */
    public static final Map<String, Object> build(Map<String, ? extends Object> params, Map<String, Object> commonParams, boolean deviceParamsEnabled, String apiKey) {
        return buildParams(params, commonParams, deviceParamsEnabled, apiKey);
    }

    /**
     * Same as buildParams.
     */
    public static final Map<String, Object> createParams(Map<String, ? extends Object> params, Map<String, Object> commonParams, boolean deviceParamsEnabled, String apiKey) {
        return buildParams(params, commonParams, deviceParamsEnabled, apiKey);
    }

    /**
     * Same as buildCommonParamsWithDefaults (mask 2: no caller common params).
     */
    public static Map getParamsV1(Map params, Map commonParams, int mask, Object obj) {
        return buildCommonParamsWithDefaults(params, commonParams, mask, obj);
    }

    public static final String getScreenSize(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Width and height joined by an underscore: 1080 by 1920 gives "1080_1920".
        return String.valueOf(width) + "_" + height;
    }

    /**
     * Adds device fields in place and returns the same map, or a new map when given null;
     * device_token and unique_id both hold the device id.
     */
    public static final Map<String, Object> addDeviceParams(Map<String, Object> commonParams) {
        if (commonParams == null) {
            commonParams = new HashMap();
        }
        
        commonParams.put("device", "2");
        Context context = BaseApplication.getContext();
        commonParams.put("device_token", DeviceInfo.getDeviceId(context));
        commonParams.put("device_info", DeviceInfo.getModel());
        commonParams.put("unique_id", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        String versionName = FileViewBinder.getVersionName(BaseApplication.getContext());
        commonParams.put("version", versionName);
        
        return commonParams;
    }

}
