/*
 * Fetches a named system service from a context as an Object the caller must cast.
 */
package com.zenverio.android.util;

import android.content.Context;

public final class SystemServiceUtils {

    private SystemServiceUtils() {
    }

    public static Object getService(Context context, String name) {
        return context.getSystemService(name);
    }
}
