/*
 * Dismisses the shared LoadingDialog whenever a dismiss-loading event arrives, ignoring the
 * event's content; it holds no state, so one static instance serves every registration.
 */
package com.zenverio.goms;

import androidx.lifecycle.Observer;

import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;

final class DismissLoadingObserver implements Observer<DismissLoadingEvent> {
    public static final DismissLoadingObserver INSTANCE;

    @Override
    public final void onChanged(DismissLoadingEvent event) {
        LoadingDialog.getInstance().dismiss();
    }

    static {
        INSTANCE = new DismissLoadingObserver();
    }
}
