package com.zenverio.android.util;

import android.content.Context;

/**
 * Screen measures; the status bar height comes from StatusBarHelper.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }
}
