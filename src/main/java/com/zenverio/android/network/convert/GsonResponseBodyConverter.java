/*
 * Turns a response body into the requested type, unwrapping up to two server envelopes on the way.
 * An object with iv, data and key is first replaced by its decoded payload. An object with code
 * plus data or msg is then treated as a result envelope: code 0 yields the data, and any other
 * code throws NetException. Other objects and all arrays go to the adapter whole, and anything
 * else gives null.
 */
package com.zenverio.android.network.convert;

import com.zenverio.android.http.modules.BaseServiceData;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.http.modules.ResponseBean;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final String TAG;
    private final String dataKey;
    private final String codeKey;
    private final String msgKey;
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.TAG = GsonResponseBodyConverter.class.getSimpleName();
        this.dataKey = "data";
        this.codeKey = "code";
        this.msgKey = "msg";
        this.gson = gson;
        this.adapter = adapter;
    }

    private final boolean isEncryptedResponse(JsonObject jsonObject) {
        return jsonObject.has("iv") && jsonObject.has("data") && jsonObject.has("key");
    }

    private final boolean isWrappedResponse(JsonObject jsonObject) {
        return jsonObject.has("code") && (jsonObject.has("data") || jsonObject.has("msg"));
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            JsonParser jsonParser = new JsonParser();
            Reader reader = value.charStream();
            // An empty body parses to JsonNull, which is neither an object nor an array and so
            // ends in return null.
            JsonElement resp = jsonParser.parse(reader);
            if (resp == null) {
                return null;
            }
            if (resp.isJsonObject()) {
                JsonObject jsonObject = resp.getAsJsonObject();
                // The decoded text replaces the response. If decoding throws, an IOException is
                // thrown.
                if (isEncryptedResponse(jsonObject)) {
                    BaseServiceData baseServiceData = JsonUtils.fromJson(resp, BaseServiceData.class);

                    try {
                        JsonParser decodedJsonParser = new JsonParser();
                        String respString = baseServiceData.getResponseString();
                        resp = decodedJsonParser.parse(respString);
                        // A decoded payload that is not a JSON object, such as an array, makes the
                        // whole conversion return null.
                        if (!resp.isJsonObject()) {
                            return null;
                        }
                        jsonObject = resp.getAsJsonObject();
                    }  catch (Exception e) {
                        throw new IOException(e);
                    }
                }

                Logger.e(TAG, resp == null?"json null":resp.toString());
                // For example, {"code":0,"data":{...}} returns the adapter's reading of data.
                // {"code":401,"msg":"denied"} throws NetException with code 401, that msg and null
                // data.
                if (isWrappedResponse(jsonObject)) {
                    ResponseBean baseData = JsonUtils.fromJson(resp, ResponseBean.class);
                    JsonElement data = jsonObject.get("data");
                    if (baseData.getCode() == 0) {
                        if (!(data == null || data.isJsonNull())) {
                            return adapter.fromJsonTree(data);
                        }

                        Logger.log(TAG,"data is null");
                        // A success with missing or JSON null data parses "{}", so an object
                        // target comes back as an instance with unset fields rather than null.
                        return this.adapter.fromJson("{}");
                    } else {
                        // The failing response's data, when present and not JSON null, travels in
                        // the exception as its JSON text.
                        throw new NetException(baseData.getCode(),baseData.getMsg(),data !=null && !data.isJsonNull()?data.toString():null);
                    }
                }
                return adapter.fromJsonTree(resp);
            } else if (resp.isJsonArray()) {
                return adapter.fromJsonTree(resp);
            }

            return null;
        } finally {
            // The body is closed on every path, including when an exception is thrown.
            value.close();
        }
    }


}
