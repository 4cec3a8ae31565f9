/*
 * Calls the DetailListener's onFailure when IceDetailViewModel's force-entry dialog is cancelled
 * without any button being pressed.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.content.DialogInterface;

//确认重复录入取消

final class DialogCancelListener implements DialogInterface.OnCancelListener {


    final IceDetailViewModel.DetailListener callback;

    DialogCancelListener(IceDetailViewModel.DetailListener callback) {
        this.callback = callback;
    }

    public final void onCancel(DialogInterface dialog) {
        callback.onFailure();
    }
}
