package com.zenverio.android.media.video.core;

import android.content.Context;

/**
 * Entry of the video editing helpers: init keeps the application context for them.
 */
public final class VideoEditor {

    private static Context appContext;

    private VideoEditor() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
