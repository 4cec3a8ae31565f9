package com.zenverio.android.util;

/**
 * Number parsing that never throws: empty or bad text gives 0.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int toInteger(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
