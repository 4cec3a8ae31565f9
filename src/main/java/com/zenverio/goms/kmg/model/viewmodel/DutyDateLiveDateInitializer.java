/*
 * Singleton no-argument function that DutyBookViewModel passes to LazyKt.lazy to build its
 * date-change LiveData; invoke returns a new empty MutableLiveData on each call.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.goms.kmg.model.json.DutyDate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DutyDateLiveDateInitializer extends Lambda<MutableLiveData<DutyDate>> implements Function0<MutableLiveData<DutyDate>> {
    public static final DutyDateLiveDateInitializer INSTANCE = new DutyDateLiveDateInitializer();

    DutyDateLiveDateInitializer() {
        // Arity 0 passed to Lambda matches the Function0 interface.
        super(0);
    }

    @Override
    public final MutableLiveData<DutyDate> invoke() {
        return new MutableLiveData<>();
    }
}
