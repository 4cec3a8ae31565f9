/*
 * Turns a cancel of the stored dialog, such as a back press or an outside touch, into a click on
 * the given listener with which set to 1, so cancelling acts like that button.
 */
package com.zenverio.goms.kmg.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final DialogInterface.OnClickListener negativeClickListener;
    final AlertDialog dialog;

    CancelDialogListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.negativeClickListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        negativeClickListener.onClick(dialog, 1);
    }
}
