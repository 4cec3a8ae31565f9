package com.zenverio.android.network.crypto;

import com.zenverio.android.network.security.PrivateKeyLoader;

import java.io.InputStream;
import java.security.PrivateKey;

/**
 * RSA helpers for the response decryptor: load the PKCS#8 private key, decrypt with it.
 */
public final class RsaUtils {

    private RsaUtils() {
    }

    public static PrivateKey loadPrivateKey(InputStream in) throws Exception {
        return PrivateKeyLoader.load(in);
    }

    public static byte[] decrypt(byte[] data, PrivateKey privateKey) throws Exception {
        return RsaDecryptor.decrypt(data, privateKey);
    }
}
