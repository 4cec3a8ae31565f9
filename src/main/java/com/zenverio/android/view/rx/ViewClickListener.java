/*
 * Forwards each click on a view to an RxJava emitter as the Integer 0, and drops clicks once the
 * subscriber has disposed.
 */
package com.zenverio.android.view.rx;

import android.view.View;

import io.reactivex.ObservableEmitter;

final class ViewClickListener implements View.OnClickListener {

    final ObservableEmitter emitter;

    ViewClickListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(View it) {
        // 每次点击发射一个 0
        if (!this.emitter.isDisposed()) {
            emitter.onNext(0);
        }
    }
}
