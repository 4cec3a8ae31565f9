/*
 * Kotlin lazy initializer: a zero-argument Lambda whose invoke builds a fresh CompositeDisposable
 * each call, so LazyKt.lazy(INSTANCE) creates the container only on first use.
 */
package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the presenter's lazily initialized CompositeDisposable.
final class CompositeDisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    CompositeDisposableFactory() {
        super(0);
    }

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }
}
