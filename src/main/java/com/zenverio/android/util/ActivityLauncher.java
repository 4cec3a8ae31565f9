package com.zenverio.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the intent; from a non-activity context it adds FLAG_ACTIVITY_NEW_TASK as Android
     * requires.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
