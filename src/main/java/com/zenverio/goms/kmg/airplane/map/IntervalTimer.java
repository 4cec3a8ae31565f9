/*
 * Calls a listener repeatedly on the Android main thread. start builds an RxJava interval stream
 * and moves its emissions to the main thread. The subscription's Disposable is saved in
 * onSubscribe, so dispose can stop the stream later. Completion or an error also disposes it.
 */
package com.zenverio.goms.kmg.airplane.map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class IntervalTimer {

    /**
     * Set from onSubscribe and null until start has been called. Each start replaces the saved
     * subscription.
     */
    private Disposable disposable;

    private void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void dispose() {
        Disposable current = disposable;
        if (current != null) {
            current.dispose();
        }
    }

    public final void start(long initialDelay, long period, final TickListener listener) {
        // Both the delay and the period are in milliseconds. The interval ticks on RxJava's
        // computation scheduler, and observeOn moves each call to the main thread.
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // The tick counter value is ignored, and the listener receives no arguments.
                    public void tick(long value) {
                        listener.onTick();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick(aLong);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        setDisposable(d);
                    }
                });
    }

    public interface TickListener {

        void onTick();
    }

}
