/*
 * Holds an encrypted, compressed server payload with its iv, key and version strings. parseJson
 * passes data, iv and key to AesDecrypter, inflates the decrypted bytes with DeflateUtils and
 * turns the result into a String. Each getter replaces a null field and stores the replacement: ""
 * for data, iv and key, "1" for version.
 */
package com.zenverio.goms.kmg.model.bean;

import com.zenverio.android.util.DeflateUtils;
import com.zenverio.goms.kmg.http.crypto.AesDecrypter;

public class SourceServiceData {
    private String data;
    private String iv;
    private String key;
    private String version;

    private String getIv() {
        if (iv == null) {
            iv = "";
        }
        return iv;
    }

    public String getData() {
        if (data == null){
            data = "";
        }
        return data;
    }

    public String getKey() {
        if (key == null){
            key = "";
        }
        return key;
    }

    public String getVersion() {
        if (version == null){
            version = "1";
        }
        return version;
    }

    /**
     * Any exception from decryption or inflation propagates to the caller unchanged; the bytes are
     * decoded with the platform default charset, which is UTF-8 on Android.
     */
    public String parseJson() throws Exception{
        byte[] decrypt = AesDecrypter.decrypt(getData(), getIv(), getKey());
        byte[] inflate = DeflateUtils.inflate(decrypt);
        return new String(inflate);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
