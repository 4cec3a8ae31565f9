/*
 * Error handler for the task-type request in TaskManager.fetchTaskTypes. It emits one empty list
 * instead of the error, so taskTypes stays empty, createTask leaves type names null, and the next
 * call requests the types again.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.task.model.TaskTypeBO;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class TaskTypeErrorFallback implements Function<Throwable, ObservableSource<? extends List<TaskTypeBO>>> {
    public static final TaskTypeErrorFallback INSTANCE;

    @Override
    public final Observable<List<TaskTypeBO>> apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Observable<List<TaskTypeBO>> fallback = Observable.just(CollectionsKt.<TaskTypeBO>emptyList());
        return fallback;
    }

    static {
        INSTANCE = new TaskTypeErrorFallback();
    }
}
