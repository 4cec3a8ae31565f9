/*
 * Error handler for the task request in TaskManager.fetchTasks. It turns any error into one empty
 * list, so taskBOs keeps its cached entries and the load chain goes on to the flight request
 * instead of failing.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskBO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class TaskErrorFallback implements Function<Throwable, ObservableSource<? extends List<TaskBO>>> {
    public static final TaskErrorFallback INSTANCE;

    @Override
    public final Observable<List<TaskBO>> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Observable<List<TaskBO>> fallback = Observable.just(CollectionsKt.<TaskBO>emptyList());
        return fallback;
    }

    static {
        INSTANCE = new TaskErrorFallback();
    }
}
