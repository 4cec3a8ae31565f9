package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One shared instance serves every presenter. Each invoke returns a new CompositeDisposable, so no
 * two presenters share one.
 */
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
