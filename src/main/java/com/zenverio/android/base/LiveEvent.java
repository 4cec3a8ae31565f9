package com.zenverio.android.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for one-off events: every observer gets each value set after it subscribed, once; a
 * value set before an observer subscribed is not replayed to it.
 */
public class LiveEvent<T> extends MutableLiveData<T> {

    private int version;

    public LiveEvent() {
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, new EventObserver(observer));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(new EventObserver(observer));
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private final class EventObserver implements Observer<T> {
        private final Observer<? super T> delegate;
        private int seenVersion = version;

        EventObserver(Observer<? super T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onChanged(T t) {
            if (seenVersion < version) {
                seenVersion = version;
                delegate.onChanged(t);
            }
        }
    }
}
