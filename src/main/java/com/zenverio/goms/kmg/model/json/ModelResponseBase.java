/*
 * Wraps a reply as an int code, a message string and a data payload.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.JsonElement;

public class ModelResponseBase {
    private int code;
    private String msg;
    /**
     * Left as a Gson JsonElement so that one envelope type can carry any payload; Gson's fromJson
     * can turn it into a specific model afterwards.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

}
