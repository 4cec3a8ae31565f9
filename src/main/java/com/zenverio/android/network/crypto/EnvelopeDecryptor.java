/*
 * Opens an envelope in two steps. The Codec-decoded AES key is first decrypted with the RSA
 * private key, then that key and the IV decrypt the data.
 */
package com.zenverio.android.network.crypto;

import java.security.PrivateKey;

public class EnvelopeDecryptor {

    public static byte[] decrypt (String aesDataStr, String aesIvStr, String rsaKeyStr, PrivateKey privateKey) throws Exception {

        //use rsa decrypt data's aes key
        try {
            byte[] aesKeyEncodeBytes = Codec.decode(rsaKeyStr);
            byte[] aesKey = RsaDecryptor.decrypt(aesKeyEncodeBytes, privateKey);
            return  AesDecryptor.decryptToBytes(aesKey, aesIvStr, aesDataStr);
        } catch (Exception e) {
            // Any failure, whether in decoding or either decryption step, surfaces as this one
            // message, without the original cause.
            throw new Exception("数据解密异常");
        }

    }
}
