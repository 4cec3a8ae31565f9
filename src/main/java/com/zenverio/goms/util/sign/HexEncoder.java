package com.zenverio.goms.util.sign;

public class HexEncoder {
   private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public HexEncoder() {
   }

   /**
    * Lower-case hex, two characters per byte, e.g. {0x0f, (byte) 0xa0} becomes "0fa0".
    */
   public static String encode(byte[] data) {
      char[] out = new char[data.length * 2];
      int k = 0;
      for (byte b : data) {
         out[k++] = HEX_DIGITS[b >>> 4 & 15];
         out[k++] = HEX_DIGITS[b & 15];
      }
      return new String(out);
   }
}
