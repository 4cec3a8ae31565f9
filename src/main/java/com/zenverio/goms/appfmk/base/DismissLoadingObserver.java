/*
 * Stateless observer shared as one instance; every dismiss event closes the LoadingDialog
 * singleton, and BaseActivity registers it on its view model.
 */
package com.zenverio.goms.appfmk.base;

import androidx.lifecycle.Observer;

import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;

final class DismissLoadingObserver<T> implements Observer<DismissLoadingEvent> {
    public static final DismissLoadingObserver INSTANCE = new DismissLoadingObserver<>();

    @Override
    public final void onChanged(DismissLoadingEvent status) {
        LoadingDialog.getInstance().dismiss();
    }
}
