/*
 * Singleton no-argument function that DutyBookViewModel passes to LazyKt.lazy for its front-line
 * people change LiveData; invoke creates a fresh empty MutableLiveData each time it runs.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.goms.kmg.model.json.People;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class DutyFrontChangeInitializer extends Lambda<MutableLiveData<List<People>>> implements Function0<MutableLiveData<List<People>>> {
    public static final DutyFrontChangeInitializer INSTANCE = new DutyFrontChangeInitializer();

    DutyFrontChangeInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<People>> invoke() {
        return new MutableLiveData<>();
    }
}
