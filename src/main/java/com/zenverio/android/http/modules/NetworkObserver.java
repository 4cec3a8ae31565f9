/*
 * Turns RxJava's Observer into a one-result callback. onNext overwrites t with each item, and
 * onComplete passes the last stored value to onSuccess. If no item arrives, that value is null
 * unless setT set one.
 */
package com.zenverio.android.http.modules;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkObserver<T> implements Observer<T> {

    private T t;

    public abstract void onSuccess(T result);

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    @Override
    public void onNext(T t) {
        this.t = t;
    }

    @Override
    public void onComplete() {
        onSuccess(t);
    }

    @Override
    public abstract void onError(Throwable e);

    public final void setT(T t) {
        this.t = t;
    }

    public final T getT() {
        return t;
    }

}
