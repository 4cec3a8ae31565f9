/*
 * Supplies the factory that CancelPresenter hands to LazyKt.lazy: one shared zero-argument Kotlin
 * function whose invoke builds a new, empty CompositeDisposable on each call.
 */
package com.zenverio.goms.travel.passenger;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CancelDisposablesInitializer extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
	public static final CancelDisposablesInitializer INSTANCE;

	@Override
	public final CompositeDisposable invoke() {
		return new CompositeDisposable();
	}

	CancelDisposablesInitializer() {
		// Arity 0 matches the no-argument invoke of Function0.
		super(0);
	}

	static {
		CancelDisposablesInitializer initializer = new CancelDisposablesInitializer();
		INSTANCE = initializer;
	}
}
