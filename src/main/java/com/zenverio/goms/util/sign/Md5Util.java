/*
 * MD5 helpers that return raw digests or hex text, with different results on failure: a thrown
 * exception, an empty string or null.
 */
package com.zenverio.goms.util.sign;

import java.security.MessageDigest;

public class Md5Util {
   public Md5Util() {
   }

   /**
    * Hashes the UTF-8 bytes and hex-encodes them with HexEncoder; failures propagate to the
    * caller.
    */
   public static String md5(String username) throws Exception {
      byte[] resultByte = username.getBytes("UTF-8");
      byte[] resultBbyte = digest2(resultByte);
      String s = HexEncoder.encode(resultBbyte);
      return s;
   }

   /**
    * Uses md5HexString, which takes the string's bytes in the platform default charset, unlike
    * md5.
    */
   public static String encrypt(String string) {
      return md5HexString(string);
   }

   public static byte[] digest(byte[] input) throws Exception {
      return digest2(input);
   }

   public static byte[] digest2(byte[] input) throws Exception {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      return messageDigest.digest(input);
   }

   public static String md5Hex(byte[] input) {
      try {
         byte[] result = digest2(input);
         return HexEncoder.encode(result);
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

    /**
     * Produces 32 lowercase hex characters from the 16-byte digest, or null on any exception, such
     * as a null string.
     */
    public static final String md5HexString(String string) {
      char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

      try {
         byte[] strTemp = string.getBytes();
         MessageDigest md = MessageDigest.getInstance("MD5");
         md.update(strTemp);
         byte[] md5Byte = md.digest();
         int k = 0;
         int length = md5Byte.length;

         char[] str = new char[length * 2];
         byte b;
         for(int i = 0; i < length; ++i) {
            b = md5Byte[i];
            // The byte widens to a sign-extended int and the mask keeps only the high nibble, so
            // 0xA7 yields 'a' here and '7' on the next line.
            str[k++] = hexDigits[b >>> 4 & 15];
            str[k++] = hexDigits[b & 15];
         }

         return new String(str);
      } catch (Exception e) {
         return null;
      }
   }
}
