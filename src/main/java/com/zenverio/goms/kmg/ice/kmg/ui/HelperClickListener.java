/*
 * Negative button of IceActionHelper's force-entry dialog. It calls onFailure with a null error,
 * unlike request failures, which pass the throwable, and does nothing when the callback is null.
 */
package com.zenverio.goms.kmg.ice.kmg.ui;

import android.content.DialogInterface;

//确认重复录入取消

final class HelperClickListener implements DialogInterface.OnClickListener {

    final IceActionHelper.ActionCallback callback;

    HelperClickListener(IceActionHelper.ActionCallback callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        IceActionHelper.ActionCallback actionCallback = callback;
        if (actionCallback != null) {
            actionCallback.onFailure(null);
        }

    }

}
