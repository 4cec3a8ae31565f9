/*
 * Builds click streams for a view: each subscription installs a listener that emits 0 per click,
 * and throttleFirst lets only the first click in each window of windowDuration seconds through.
 */
package com.zenverio.android.view.rx;

import android.view.View;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class ViewClicks {
	
    public static final ViewClicks INSTANCE = new ViewClicks();

    private ViewClicks() {
    }

    public static final Observable<Integer> clicks(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // A one-second window, so a double tap within a second yields one emission.
        return throttledClicks(view, 1L);
    }

    public static final Observable<Integer> throttledClicks(View view, long windowDuration) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Observable<Integer> observable = Observable.create(new ViewClickObservable(view))
                .throttleFirst(windowDuration, TimeUnit.SECONDS);
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create(ViewCl\u2026second, TimeUnit.SECONDS)");
        return observable;
    }
}
