/*
 * True only on the main looper's thread; threads without a looper give false.
 */
package com.zenverio.android.util;

import android.os.Looper;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
