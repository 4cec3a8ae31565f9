/*
 * Stops the in-flight image upload when its loading dialog is cancelled, by disposing the
 * Disposable that ImageUploadCallback.onSubscribe stores in the shared ref.
 */
package com.zenverio.goms.kmg.util;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Ref;

final class DisposeOnCancelListener implements DialogInterface.OnCancelListener {
    final Ref.ObjectRef disposableRef;

    DisposeOnCancelListener(Ref.ObjectRef disposableRef) {
        this.disposableRef = disposableRef;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Disposable it = (Disposable) this.disposableRef.element;
        // The ref stays empty until onSubscribe runs, so a cancel before then does nothing.
        if (it != null) {
            it.dispose();
        }
    }
}
