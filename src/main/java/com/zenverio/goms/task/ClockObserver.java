/*
 * Singleton LiveData observer that posts CheckEvent(true) to the default EventBus on every change,
 * ignoring the Boolean value it receives.
 */
package com.zenverio.goms.task;

import androidx.lifecycle.Observer;

import de.greenrobot.event.EventBus;

final class ClockObserver<T> implements Observer<Boolean> {

    public static final ClockObserver INSTANCE = new ClockObserver();

    @Override
    public final void onChanged(Boolean aBoolean) {
        EventBus.getDefault().post(new CheckEvent(true));
    }

}
