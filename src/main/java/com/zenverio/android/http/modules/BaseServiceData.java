/*
 * Holds an encrypted response envelope (data, iv, key and version strings) and turns it into
 * plaintext bytes or a trimmed string. Each getter replaces a null field with "" and stores it, so
 * reads never return null. getResponseBytes decrypts through EnvelopeDecryptor with the private
 * key from HttpManager, then inflates the result only when version is non-empty.
 */
package com.zenverio.android.http.modules;

import android.text.TextUtils;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.network.crypto.EnvelopeDecryptor;
import com.zenverio.android.util.DeflateUtils;

public class BaseServiceData {

    private String data;
    private String iv;
    private String key;
    private String version;
    private final String TAG = BaseServiceData.class.getSimpleName();

    /**
     * The empty-string default is written back into the field, so the data and iv getters here
     * behave the same way.
     */
    public String getData() {
        if (data == null){
            data = "";
        }
        return data;
    }

    public String getIv() {
        if (iv == null){
            iv = "";
        }
        return iv;
    }

    public String getKey() {
        if (key == null){
            key = "";
        }
        return key;
    }

    public byte[] getResponseBytes() throws Exception {
        // The getters are used instead of the fields, so unset parts reach the decryptor as "" and
        // not null. Any decryption exception is passed to the caller.
        byte[] output = EnvelopeDecryptor.decrypt(getData(), getIv(), getKey(), HttpManager.getPrivateKey());
        // Only a non-empty version triggers inflation; with no version, the decrypted bytes are
        // returned unchanged.
        if (!TextUtils.isEmpty(getVersion())) {
            // inflate throws an IOException when it fails.
            output = DeflateUtils.inflate(output);
        }
        return output;
    }

    public String getResponseString() throws Exception {
        // The bytes are decoded with the platform default charset, and trim drops leading and
        // trailing characters at or below a space.
        return new String(getResponseBytes()).trim();
    }

    public String getVersion() {
        if (version == null){
            version = "";
        }
        return version;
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
