/*
 * Decodes Base64 text to bytes with the android.util.Base64 DEFAULT flags.
 */
package com.zenverio.goms.kmg.decrypt;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Codec {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
