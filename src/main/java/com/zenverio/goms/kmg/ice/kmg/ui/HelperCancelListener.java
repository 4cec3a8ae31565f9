/*
 * Ends IceActionHelper's force-entry dialog on cancel by calling onFailure(null), so a user cancel
 * carries no throwable. With a null callback it does nothing.
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.content.DialogInterface;

//确认重复录入取消

final class HelperCancelListener implements DialogInterface.OnCancelListener {

    final IceActionHelper.ActionCallback callback;

    HelperCancelListener(IceActionHelper.ActionCallback callback) {
        this.callback = callback;
    }

    public final void onCancel(DialogInterface dialog) {
        IceActionHelper.ActionCallback actionCallback = callback;
        if (actionCallback != null) {
            actionCallback.onFailure(null);
        }

    }
}
