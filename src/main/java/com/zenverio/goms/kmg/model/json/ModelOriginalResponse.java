package com.zenverio.goms.kmg.model.json;

import com.google.gson.JsonElement;

public class ModelOriginalResponse {
    private String key;
    private String iv;
    private JsonElement data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

}
