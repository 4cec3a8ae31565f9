package com.zenverio.goms.kmg.model.json;

/**
 * The encrypted answer of the form-POST stack: key is the RSA-encrypted AES key, iv the AES IV and
 * data the AES-encrypted ModelResponseBase JSON, all Base64.
 */
public class ModelOriginalResponse {
    private String key;
    private String iv;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
