package com.zenverio.android.util;

/**
 * Date texts from epoch milliseconds; see DateFormatUtil.
 */
public final class DateUtil {

    public static final String FORMAT_HH_MM = "HH:mm";

    private DateUtil() {
    }

    public static String format(String pattern, long timeMillis) {
        return DateFormatUtil.format(pattern, timeMillis);
    }
}
