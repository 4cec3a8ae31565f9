/*
 * Builds signed form requests and turns their replies into ModelHttpResponse objects. A public
 * request method first turns the required params into strings. signParams then computes a key over
 * them and merges in device and ordinary params. requestData posts the result through
 * FormPostService, decrypts the reply, and deserializes its data into the given class or
 * TypeToken. The buildParams family only forwards to RequestParams and is separate from this path.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.MapUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.common.util.LogUtils;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelOriginalResponse;
import com.zenverio.goms.kmg.model.json.ModelResponseBase;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.decrypt.ResponseDecryptor;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import io.reactivex.functions.Function;

public class HttpRequests {

    /**
     * 通用表单 POST 请求
     * @param url 请求路径
     * @param params 请求参数
     * @param clazz 返回 data 的 class，为 null 时按 typeToken 解析
     */
    private static <T> Observable<ModelHttpResponse> requestData(String url, Map<String, String> params,
            final Class<T> clazz, final TypeToken<T> typeToken) {
        // The post is made only when the returned Observable is subscribed. The mapping below runs
        // on each reply.
        return HttpManager.getApiService()
                .postForm(url, params)
                .map(new Function<ModelOriginalResponse, ModelHttpResponse>() {
                    @Override
                    public ModelHttpResponse apply(ModelOriginalResponse originalResponse) throws Exception {
                        final ModelHttpResponse modelHttpResponse = new ModelHttpResponse();
                        try {
                            // Decryption and parsing both sit inside the try, so any failure
                            // becomes a response object carrying an error code rather than an
                            // error signal on the Observable.
                            ModelResponseBase responseBase = ResponseDecryptor.decryptToModel(BaseApplication.getContext(), originalResponse);
                            int code = responseBase.getCode();
                            String msg = responseBase.getMsg();
                            JsonElement jsonElement = responseBase.getData();

                            // Code and message are copied even when code is nonzero, so callers
                            // still receive the server's own failure code and message.
                            modelHttpResponse.setCode(code);
                            modelHttpResponse.setMsg(msg);
                            // api 返回码为 0，接口调用成功，可以对 data 进行反序列化操作
                            if (code == 0 && !jsonElement.isJsonNull()) {
                                Object data = null;
                                // clazz takes precedence when both are given. With neither, data
                                // stays null even when code is 0.
                                if (clazz != null) {
                                    data = InstanceHolder.getInstance().fromJson(jsonElement, clazz);
                                } else if (typeToken != null) {
                                    data = InstanceHolder.getInstance().fromJson(jsonElement, typeToken.getType());
                                }
                                modelHttpResponse.setData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any exception the code becomes -9527 and the message becomes the
                            // localized parse-error string. Data is left unset.
                            modelHttpResponse.setCode(-9527);
                            modelHttpResponse.setMsg(BaseApplication.getContext().getResources().getString(R.string.error_parse_data));
                        }
                        return modelHttpResponse;
                    }
                });
    }

    @Deprecated
    public static Map<String, Object> buildParams(Map<String, Object> params, Map<String, Object> publicParams) {
        // Always requests device params and passes no key type.
        return buildParamsFull(params, publicParams, true, null);
    }

    public static Map<String, Object> buildParamsWithKey(Map<String, Object> params, Map<String, Object> publicParams, String keyType) {
        // Same as buildParams, except the caller chooses the key type passed on to RequestParams.
        return buildParamsFull(params, publicParams, true, keyType);
    }

    public static Map<String, Object> buildParamsFull(Map<String, Object> params, Map<String, Object> publicParams, boolean needDeviceParam, String keyType) {
        return RequestParams.buildParams(params, publicParams, needDeviceParam, keyType);
    }

    public static Map<String, Object> mergeParams(Map<String, Object> params, Map<String, Object> commonParams) {
        return RequestParams.buildCommonParams(params, commonParams);
    }

    /**
     * buildParamsWithKey under the name some callers use.
     */
    public static Map<String, Object> buildSignedParams(Map<String, Object> params, Map<String, Object> publicParams, String keyType) {
        return buildParamsWithKey(params, publicParams, keyType);
    }

    /**
     * mergeParams under the name some callers use.
     */
    public static Map<String, Object> mergeParamsV1(Map<String, Object> params, Map<String, Object> commonParams) {
        return mergeParams(params, commonParams);
    }

    /**
     * 添加设备相关参数，params 为 null 时新建
     */
    private static Map<String, String> addDeviceParams(Map<String, String> params) {
        // A null map is replaced by a new one. Otherwise the caller's map is changed in place.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("device", "2");
        // device_token and unique_id both carry the same device id.
        params.put("device_token", FlightDisplayUtils.getDeviceId());
        params.put("device_info", FlightDisplayUtils.getSystemInfo());
        params.put("unique_id", FlightDisplayUtils.getDeviceId());
        params.put("version", FlightDisplayUtils.getAppChannel() + "");

        return params;
    }

    /**
     * 用必传参数计算 key，再合并普通参数
     */
    private static Map<String, String> signParams(Map<String, String> requiredParams, Map<String, String> params,
            boolean needDeviceParam) {
        // The map that ends up being sent starts as the required params, and only those are
        // covered by the key.
        Map<String, String> signedParams = null;
        if (requiredParams != null) {
            signedParams = MapUtils.filterNullValues(requiredParams);
        }
        if (signedParams == null) {
            signedParams = new HashMap<>();
        }

        // 必传参数
        LogUtils.logStringMap("必传参数", signedParams);
        // The key is computed over the required params alone. Device params, ordinary params and
        // the key entry itself are added afterwards and take no part in it.
        String signString = FlightDisplayUtils.signParams(ApiUrls.getApiPublicKey(), signedParams.entrySet());
        signedParams.put("key", signString);
        LogUtils.logInfo("xyz_key", signedParams.get("key"));

        // 普通参数
        if (needDeviceParam) {
            // Device params are added after signing, so they are sent without being signed. A null
            // commonParams becomes a new map here.
            params = addDeviceParams(params);
        }
        if (params != null) {
            // putAll runs after the key is stored, so an ordinary param named "key" would replace
            // the signature.
            signedParams.putAll(MapUtils.filterNullValues(params));
            LogUtils.logStringMap("普通参数", params);
        }
        return signedParams;
    }

    /**
     * @param params 必传参数，参与计算 key 并发送到服务端
     * @param commonParams 普通参数，只发送到服务端
     * @param typeToken 返回 data 的类型
     */
    public static synchronized <T> Observable<ModelHttpResponse> requestWithType(String path, Map<String, ?> params,
            Map<String, String> commonParams, final TypeToken<T> typeToken) {
        // Device params are always added on this path, and the required params are signed.
        Map<String, String> signed = signParams(toStringParams(params), commonParams, true);
        return requestData(path, signed, null, typeToken);
    }

    /**
     * 普通请求
     * @param params 必传参数，参与计算 key 并发送到服务端
     * @param commonParams 普通参数，只发送到服务端
     * @param clazz class model
     */
    public static synchronized <T> Observable<ModelHttpResponse> requestWithClass(String path, Map<String, ?> params,
            Map<String, String> commonParams, final Class<T> clazz) {
        Map<String, String> signed = signParams(toStringParams(params), commonParams, true);
        return requestData(path, signed, clazz, null);
    }

    /**
     * requestWithClass under the name some callers use.
     */
    public static <T> Observable<ModelHttpResponse> request(String path, Map<String, ?> params,
            Map<String, String> commonParams, final Class<T> clazz) {
        return requestWithClass(path, params, commonParams, clazz);
    }

    /**
     * requestWithType under the name some callers use.
     */
    public static <T> Observable<ModelHttpResponse> request(String path, Map<String, ?> params,
            Map<String, String> commonParams, final TypeToken<T> typeToken) {
        return requestWithType(path, params, commonParams, typeToken);
    }

    /**
     * requestWithType for a list type (the callers name the list type, e.g. List<ModelAreaCarInfo>).
     */
    public static <T> Observable<ModelHttpResponse> requestWithClassList(String path, Map<String, ?> params,
            Map<String, String> commonParams, final TypeToken<T> typeToken) {
        return requestWithType(path, params, commonParams, typeToken);
    }

    /**
     * A submitting request (params signed, bodys sent along): requestWithClass.
     */
    public static <T> Observable<ModelHttpResponse> submit(String path, Map<String, ?> params,
            Map<String, String> bodys, final Class<T> clazz) {
        return requestWithClass(path, params, bodys, clazz);
    }

    /**
     * The signed params are sent as strings; callers building them as Map<String, Object> get each
     * value's text. Null values stay null (signParams drops them).
     */
    private static Map<String, String> toStringParams(Map<String, ?> params) {
        // A null map stays null. signParams then signs an empty map, so the key covers no params.
        if (params == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            // String.valueOf yields text such as "3" for 3 and "true" for true.
            result.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return result;
    }
}
