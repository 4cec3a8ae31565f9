/*
 * Error handler for the demand-list request in TaskManager.fetchDemandBOs. It replaces any error
 * with one empty list, so the merge step sees an empty response, leaves the demand cache unchanged
 * and does not set hasNewData.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskBO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class DemandErrorFallback implements Function<Throwable, ObservableSource<? extends List<TaskBO>>> {
    public static final DemandErrorFallback INSTANCE;

    @Override
    public final Observable<List<TaskBO>> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Observable<List<TaskBO>> fallback = Observable.just(CollectionsKt.<TaskBO>emptyList());
        return fallback;
    }

    static {
        INSTANCE = new DemandErrorFallback();
    }
}
