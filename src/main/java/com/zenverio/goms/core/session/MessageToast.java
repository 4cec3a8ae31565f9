package com.zenverio.goms.core.session;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a toast, e.g. why an action cannot go on without a permission.
 */
public class MessageToast {

    public MessageToast() {
    }

    /**
     * A null context (a fragment no longer attached) shows nothing.
     */
    public void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
