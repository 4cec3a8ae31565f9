/*
 * Gives NetworkObserver subclasses a default onError that only logs the throwable under this
 * class's tag, so each subclass still has to supply onSuccess.
 */
package com.zenverio.android.http.modules;

import com.zenverio.android.util.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class DefaultObserver<T> extends NetworkObserver<T> {

    private final String TAG = DefaultObserver.class.getSimpleName();

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        Logger.error(TAG, "onError:" + e);
    }
}
