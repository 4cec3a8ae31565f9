package com.zenverio.android.network.crypto;

import android.util.Base64;

/**
 * Standard Base64 text to bytes, as the response envelope carries its key, iv and data.
 */
public final class Codec {

    private Codec() {
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
