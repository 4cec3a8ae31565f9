/*
 * RxJava calls this on each subscribe, and it hooks the view's clicks up to that new subscriber's
 * emitter.
 */
package com.zenverio.android.view.rx;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickObservable implements ObservableOnSubscribe<Integer> {

    private final View view;

    public ViewClickObservable(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<Integer> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        ViewClickListener listener = new ViewClickListener(emitter);
        // setOnClickListener replaces any listener already on the view, so the latest subscriber
        // takes over all clicks.
        this.view.setOnClickListener(listener);
    }
}
