/*
 * Negative button of IceDetailViewModel's force-entry dialog; whatever button index arrives, it
 * ends the flow through the DetailListener's onFailure.
 */
package com.zenverio.goms.kmg.ice.khn.viewmodel;

import android.content.DialogInterface;

//确认重复录入取消

final class DialogClickListener implements DialogInterface.OnClickListener {

    final IceDetailViewModel.DetailListener callback;

    DialogClickListener(IceDetailViewModel.DetailListener callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        callback.onFailure();
    }
}
