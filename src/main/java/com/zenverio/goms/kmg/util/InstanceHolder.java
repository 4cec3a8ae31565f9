/*
 * Creates one Gson on the first call and returns that same instance afterwards.
 */
package com.zenverio.goms.kmg.util;

import com.google.gson.Gson;

public class InstanceHolder {
    private static Gson sInstance;

    public static Gson getInstance() {
        if (sInstance == null) {
            sInstance = new Gson();
        }
        return sInstance;
    }
}
