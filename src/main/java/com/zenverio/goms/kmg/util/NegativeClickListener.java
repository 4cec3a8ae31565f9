/*
 * Reports any click, whatever its which value, as a failure through the listener's onError.
 * ProcessNodeHelper uses it for the cancel button and for cancel events.
 */
package com.zenverio.goms.kmg.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final ProcessNodeHelper.ProcessNodeListener listener;

    NegativeClickListener(ProcessNodeHelper.ProcessNodeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        listener.onError();
    }
}
