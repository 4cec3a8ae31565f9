/*
 * Decrypts AES-CBC data that has no padding removed, with the IV and ciphertext given as strings
 * that Codec decodes. One method returns the raw plaintext bytes. The other returns them as a
 * trimmed String.
 */
package com.zenverio.android.network.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes 对称解密
 */
public class AesDecryptor {

    public static String decryptToString(byte[] aesKey, String aesIv, String encodeData) throws Exception {

        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");

        // With NoPadding, doFinal throws unless the decoded ciphertext length is a multiple of 16
        // bytes. Any fill bytes stay in the output.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Codec.decode(aesIv)));
        byte[] encryptedData = Codec.decode(encodeData);
        byte[] decryptedData = cipher.doFinal(encryptedData);


        // The bytes are decoded with the platform default charset. trim() then removes leading and
        // trailing characters at or below U+0020, such as zero bytes that fill out the last block.
        return (new String(decryptedData).trim());

    }

    public static byte[] decryptToBytes(byte[] aesKey, String aesIv, String encodeData) throws Exception {

        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Codec.decode(aesIv)));
        byte[] encryptedData = Codec.decode(encodeData);
        byte[] decryptedData = cipher.doFinal(encryptedData);


        return decryptedData;

    }
}
