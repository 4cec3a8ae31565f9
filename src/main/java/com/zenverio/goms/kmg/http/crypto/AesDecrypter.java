/*
 * Decrypts server data with EnvelopeDecryptor, using an RSA private key that is read once from the
 * packaged assets and kept in a static field.
 */
package com.zenverio.goms.kmg.http.crypto;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.crypto.EnvelopeDecryptor;
import com.zenverio.android.network.crypto.RsaUtils;

import java.io.InputStream;
import java.security.PrivateKey;

/**
 * 解密数据源：RSA 解出 AES key，再用 AES 解密数据
 */
public class AesDecrypter {

    private static PrivateKey privateKey;

    /**
     * Synchronized, so concurrent first calls load the key only once; if loading throws, the field
     * stays null and the next call tries to load it again.
     */
    private static synchronized PrivateKey getPrivateKey() throws Exception {
        if (privateKey == null) {
            InputStream in = BaseApplication.getContext().getClass().getClassLoader()
                    .getResourceAsStream("assets/pkcs8_private_key.pem");
            privateKey = RsaUtils.loadPrivateKey(in);
        }
        return privateKey;
    }

    public static byte[] decrypt(String data, String iv, String key) throws Exception {
        return EnvelopeDecryptor.decrypt(data, iv, key, getPrivateKey());
    }
}
