package com.zenverio.goms.task.cache;

import android.text.TextUtils;

/**
 * Display texts of the task pages.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * The text itself, or "--" when it is null or empty.
     */
    public static String format(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /**
     * An aircraft registration in capitals, e.g. "b6543" gives "B6543"; "--" when there is none.
     */
    public static String getFormattedRegistration(String registration) {
        if (TextUtils.isEmpty(registration)) {
            return "--";
        }
        return registration.trim().toUpperCase();
    }
}
