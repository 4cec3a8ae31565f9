package com.zenverio.android.network.crypto;

import java.security.PrivateKey;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding) decryption of the envelope's AES key.
 */
public final class RsaDecryptor {

    private RsaDecryptor() {
    }

    public static byte[] decrypt(byte[] data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }
}
