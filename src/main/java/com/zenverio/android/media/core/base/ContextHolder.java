package com.zenverio.android.media.core.base;

import android.content.Context;

/**
 * The application context for media helpers that have no context of their own; set by
 * BaseApplication.onCreate.
 */
public final class ContextHolder {

    public static Context context;

    private ContextHolder() {
    }
}
