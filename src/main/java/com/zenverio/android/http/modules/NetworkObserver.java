package com.zenverio.android.http.modules;

import h.a.a0.b_2;
import h.a.u;

import j.d0.d.Intrinsics;

public abstract class NetworkObserver<T> implements u<T> {

    private T t;

    public abstract void onSuccess(T result);

    @Override
    public void onSubscribe(b_2 d) {
        Intrinsics.f(d, "d");
    }

    @Override
    public void onNext(T t) {
        // Keeps only the latest item; earlier items are overwritten.
        this.t = t;
    }

    @Override
    public void onComplete() {
        // Passes the last onNext value, or null if none arrived.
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
