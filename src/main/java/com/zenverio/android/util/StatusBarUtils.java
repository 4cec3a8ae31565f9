package com.zenverio.android.util;

import android.content.Context;

/**
 * Status bar height for callers that use this name; same as StatusBarHelper.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }
}
