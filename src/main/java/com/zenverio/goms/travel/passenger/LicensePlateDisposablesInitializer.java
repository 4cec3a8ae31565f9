/*
 * Supplies the factory that LicensePlatePresenter hands to LazyKt.lazy: one shared zero-argument
 * Kotlin function whose invoke builds a new, empty CompositeDisposable on each call.
 */
package com.zenverio.goms.travel.passenger;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LicensePlateDisposablesInitializer extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
	public static final LicensePlateDisposablesInitializer INSTANCE;

	@Override
	public final CompositeDisposable invoke() {
		return new CompositeDisposable();
	}

	LicensePlateDisposablesInitializer() {
		// Arity 0 matches the no-argument invoke of Function0.
		super(0);
	}

	static {
		LicensePlateDisposablesInitializer initializer = new LicensePlateDisposablesInitializer();
		INSTANCE = initializer;
	}
}
