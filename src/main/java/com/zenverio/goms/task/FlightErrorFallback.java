/*
 * Error handler for the flight request in TaskManager.fetchFlights. It prints the error message
 * after a getFlight prefix to standard output, then emits one empty list, so the cached flights
 * stay as they are and hasNewData is not set.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskFlightBO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class FlightErrorFallback implements Function<Throwable, ObservableSource<? extends List<TaskFlightBO>>> {
    public static final FlightErrorFallback INSTANCE;

    @Override
    public final Observable<List<TaskFlightBO>> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        String errorMsg = "getFlight error:" + it.getMessage();
        System.out.println((Object) errorMsg);
        Observable<List<TaskFlightBO>> res = Observable.just(CollectionsKt.<TaskFlightBO>emptyList());
        return res;
    }

    static {
        INSTANCE = new FlightErrorFallback();
    }
}
