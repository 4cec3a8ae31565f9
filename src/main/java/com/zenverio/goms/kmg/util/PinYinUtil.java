package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Index letters of pinyin texts, for the A-Z sections of the airport and airline lists.
 */
public final class PinYinUtil {

    private PinYinUtil() {
    }

    /**
     * The upper-case first letter of the pinyin, e.g. "kunming" gives "K". An empty text, or one
     * that does not start with a Latin letter, gives "#".
     */
    public static String getAlpha(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = pinyin.trim().isEmpty() ? "" : pinyin.trim().substring(0, 1).toUpperCase(Locale.US);
        if (first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
            return first;
        }
        return "#";
    }
}
