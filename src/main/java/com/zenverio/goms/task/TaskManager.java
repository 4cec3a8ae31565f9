/*
 * Keeps in-memory caches of task types, tasks, demands and their flights, refreshes them from the
 * HTTP APIs and turns them into Task objects for callers and for a polling loop. Each load runs
 * the same chain: types first (createTask reads them), then the task or demand records, then
 * flights for those records' fids, then a rebuild of the Task list only if a fetch set hasNewData.
 * Tasks and flights are requested with the highest cached lut and merged into the caches by key or
 * fid, while errors from these requests become empty lists through the fallback functions. Loads
 * and polling ticks are subscribed on one single-thread scheduler, and hasNewData is cleared only
 * after polling has handled it.
 */
package com.zenverio.goms.task;

import android.text.TextUtils;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.task.cache.TimeCache;
import com.zenverio.goms.task.config.ApiUrlProvider;
import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskTypeBO;
import com.zenverio.goms.task.model.api.IDemandApi;
import com.zenverio.goms.task.model.api.ITaskApi;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskManager {

    /**
     * Filled from SingletonHolder during class initialization and returned by
     * Companion.getInstance.
     */
    private static final TaskManager instance;

    public static final Companion Companion = new Companion(null);

    static {
        // Reading the holder's instance initializes SingletonHolder, which runs the private
        // constructor through the marker constructor once.
        instance = TaskManager.SingletonHolder.INSTANCE.getInstance();
    }

    // Set whenever a fetch brought in new data; reset after polling has posted the result.
    private boolean hasNewData;

    /**
     * Cached task types. fetchTaskTypes appends to it only while it is empty and nothing clears
     * it, so the first non-empty response is kept for the life of the instance.
     */
    private final ArrayList<TaskTypeBO> taskTypes;
    /**
     * Last Task list built from taskBOs; the load chains emit it unchanged when no fetch brought
     * new data.
     */
    private final ArrayList<Task> taskList;
    /**
     * Merged task records, one per key; their highest _lut is sent as lut on the next task
     * request.
     */
    private final ArrayList<TaskBO> taskBOs;
    /**
     * Flights for taskBOs, one per fid, merged by fetchFlights; their highest lut is sent on the
     * next flight request.
     */
    private final ArrayList<TaskFlightBO> flightBOs;
    /**
     * Demand counterpart of taskList, refilled by buildDemandTaskList.
     */
    private final ArrayList<Task> demandTaskList;
    /**
     * Merged demand records, one per key; no lut is sent when demands are requested.
     */
    private final ArrayList<TaskBO> demandBOs;
    /**
     * Flights for demandBOs, one per fid.
     */
    private final ArrayList<TaskFlightBO> demandFlightBOs;

    /**
     * Holds the polling subscription; clear disposes it but leaves the container usable for the
     * next startPolling.
     */
    private final CompositeDisposable disposables;
    /**
     * One thread for the polling ticks and the callers' loads, so that one runs after another and
     * none changes the flag or the caches while another is reading them.
     */
    private final Scheduler cacheThread = Schedulers.from(Executors.newSingleThreadExecutor());
    /**
     * Emits the cached types when there are any; otherwise requests them with lut 0. A failed or
     * empty response leaves the cache empty, so the next call requests again.
     */
    private final Observable<List<TaskTypeBO>> fetchTaskTypes() {
        Observable taskTypesObservable;
        if (!this.taskTypes.isEmpty()) {
            taskTypesObservable = Observable.just(this.taskTypes);
            Intrinsics.checkExpressionValueIsNotNull(taskTypesObservable, "Observable.just(taskTypeBOList)");
        } else {
            Map<String, Object> urlMap = new HashMap<>();
            urlMap.put("lut", 0);
            // The map appends the response to taskTypes and emits the cache list itself rather
            // than the response list.
            taskTypesObservable = HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).getTaskTypes(urlMap).onErrorResumeNext(TaskTypeErrorFallback.INSTANCE).map(new Function<List<TaskTypeBO>, ArrayList<TaskTypeBO>>() {
                @Override
                public final ArrayList<TaskTypeBO> apply(List<TaskTypeBO> it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    taskTypes.addAll(it);
                    return taskTypes;
                }
            });

            Intrinsics.checkExpressionValueIsNotNull(taskTypesObservable, "NetClient.getRetrofit(Ur\u2026ist\n                    }");
        }

        return taskTypesObservable;
    }

    /**
     * Builds demand Tasks from demandBOs and demandFlightBOs. Both inner observables are
     * synchronous Observable.just, so flatMap keeps the order of demandBOs. The result is the new
     * list collected by toList. It reads copies of the lists.
     */
    private final Observable<List<Task>> buildDemandTaskList() {
        // Cleared when the chain calls this method; the second flatMap then refills it in the
        // order of demandBOs.
        this.demandTaskList.clear();
        Observable observable = Observable.fromIterable(new ArrayList<>(this.demandBOs)).flatMap(new Function<TaskBO, Observable<Task>>() {
            @Override
            public Observable<Task> apply(TaskBO it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return createTask(it);
            }
        }).flatMap(new Function<Task, Observable<Task>>() {
            @Override
            public Observable<Task> apply(Task it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TaskManager manager = TaskManager.this;
                // The Task is added before its flight is set, but attachFlight sets it on the same
                // object right after, so the cached list and the emitted list hold the same Tasks.
                manager.demandTaskList.add(it);
                return attachFlight(it, manager.demandFlightBOs);
            }
        }).toList().toObservable();

        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromIterable(\u2026 .toList().toObservable()");
        return observable;
    }


    /**
     * Same steps as buildDemandTaskList on taskBOs, taskList and flightBOs: one Task per cached
     * record in cached order, each given its type name and matching flight, collected by toList,
     * with taskList cleared first and refilled with the same Task objects.
     */
    private final Observable<List<Task>> buildTaskList() {
        this.taskList.clear();
        // Iterates a snapshot of taskBOs taken when the method is called.
        Observable observable = Observable.fromIterable(new ArrayList<>(this.taskBOs)).flatMap(new Function<TaskBO, Observable<Task>>() {
            @Override
            public Observable<Task> apply(TaskBO it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return createTask(it);
            }
        }).flatMap(new Function<Task, Observable<Task>>() {
            @Override
            public Observable<Task> apply(Task it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TaskManager manager = TaskManager.this;
                manager.taskList.add(it);
                return attachFlight(it, manager.flightBOs);
            }
        }).toList().toObservable();

        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromIterable(\u2026 .toList().toObservable()");
        return observable;
    }

    /**
     * Sets on the task the first flight whose fid equals its record's fid, or null when none
     * matches; a task without a record is compared against a null fid. Example: flights [F1, F2]
     * and record fid F2 give F2, while fid F3 gives null.
     */
    private final Observable<Task> attachFlight(Task task, List<TaskFlightBO> flightBOList) {
        TaskFlightBO matchedFlight = null;
        Iterator<TaskFlightBO> iterator = new ArrayList<>(flightBOList).iterator();

        TaskFlightBO flightBO;
        String fid;
        do {
            if (!iterator.hasNext()) {
                matchedFlight = null;
                break;
            }

            flightBO = iterator.next();
            fid = flightBO.getFid();
            TaskBO taskBO = task.getTaskBO();
            if (Intrinsics.areEqual(fid, taskBO != null ? taskBO.getFid() : null)) {
                matchedFlight = flightBO;
                break;
            }
        } while (true);

        task.setTaskFlightBO(matchedFlight);
        Observable<Task> observable = Observable.just(task);
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.just(task)");
        return observable;
    }

    /**
     * Wraps a record in a new Task and sets its type text to getName_cn of the first cached type
     * whose key equals the record's taskType, or null if none does. Example: types with keys A and
     * B and taskType B take B's name. It reads taskTypes directly, so the types must be loaded
     * first.
     */
    private final Observable<Task> createTask(TaskBO taskBO) {
        Task task = new Task();
        task.setTaskBO(taskBO);
        TaskTypeBO matchedType = null;
        Iterator<TaskTypeBO> iterator = this.taskTypes.iterator();

        TaskTypeBO taskType;
        do {
            if (!iterator.hasNext()) {
                matchedType = null;
                break;
            }

            taskType = iterator.next();
            // matchedType holds each visited type; the loop stops on the first key match, and
            // running past the end resets it to null above.
            matchedType = taskType;
        } while (!Intrinsics.areEqual(taskBO.getTaskType(), taskType.getKey()));

        task.setTaskTypeText(matchedType != null ? matchedType.getName_cn() : null);
        Observable<Task> observable = Observable.just(task);
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.just(task)");
        return observable;
    }

    /**
     * Requests demands with the TimeCache token as uid and merges a non-empty response into
     * demandBOs. With isPruneOldTask the demand and demand-flight caches are cleared at the moment
     * this method is called, before the request. An empty or failed response leaves demandBOs as
     * it is and emits it without setting hasNewData.
     */
    private final Observable<List<TaskBO>> fetchDemandBOs(boolean isPruneOldTask) {
        Map<String, Object> urlMap = new HashMap<>();


        urlMap.put("uid", TimeCache.Companion.getInstance().getToken());
        if (isPruneOldTask) {
            this.demandBOs.clear();
            this.demandFlightBOs.clear();
        }

        Observable observable = HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(IDemandApi.class).getDemandList(urlMap).onErrorResumeNext(DemandErrorFallback.INSTANCE).map(new Function<List<TaskBO>, ArrayList<TaskBO>>() {
            @Override
            public final ArrayList<TaskBO> apply(List<TaskBO> responseList) {
                Intrinsics.checkParameterIsNotNull(responseList, "it");
                // Duplicate keys inside one response keep their first entry.
                if (!responseList.isEmpty()) {
                    // One entry per key from the response.
                    ArrayList<TaskBO> distinctList = new ArrayList<>();
                    Map<String, List<TaskBO>> groupedByKey = new LinkedHashMap<>();
                    for (TaskBO item : responseList) {
                        String key = item.getKey();
                        List<TaskBO> group = groupedByKey.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            groupedByKey.put(key, group);
                        }
                        group.add(item);
                    }

                    for (Map.Entry<String, List<TaskBO>> entry : groupedByKey.entrySet()) {
                        distinctList.add(CollectionsKt.first(entry.getValue()));
                    }

                    // Example: cache [A1, B1] and response [B2 marked deleted, C] give groups
                    // A:[A1], B:[B1, B2], C:[C]; B's last entry is deleted, so demandBOs becomes
                    // [A1, C].
                    if (!demandBOs.isEmpty()) {
                        // Merge with the cached demands, one per key, dropping deleted ones.
                        ArrayList<TaskBO> mergedList = new ArrayList<>();
                        mergedList.addAll(demandBOs);
                        mergedList.addAll(distinctList);
                        demandBOs.clear();
                        // Cached entries precede response entries here, so existing keys keep
                        // their position, new keys are appended, and _del is read from the last
                        // entry of each key.
                        Map<String, List<TaskBO>> mergedByKey = new LinkedHashMap<>();
                        for (TaskBO item : mergedList) {
                            String key = item.getKey();
                            List<TaskBO> group = mergedByKey.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                mergedByKey.put(key, group);
                            }
                            group.add(item);
                        }

                        Map<String, List<TaskBO>> notDeleted = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : mergedByKey.entrySet()) {
                            if (!CollectionsKt.last(entry.getValue()).get_del()) {
                                notDeleted.put(entry.getKey(), entry.getValue());
                            }
                        }

                        for (Map.Entry<String, List<TaskBO>> entry : notDeleted.entrySet()) {
                            demandBOs.add(CollectionsKt.last(entry.getValue()));
                        }
                    } else {
                        // With an empty cache the distinct response entries are stored as they
                        // are.
                        demandBOs.addAll(distinctList);
                    }

                    // Set for any non-empty response, even if the merge left the cache equal to
                    // before.
                    hasNewData = true;

                }

                // Emits the cache list itself, not a copy.
                return demandBOs;
            }
        });

        Intrinsics.checkExpressionValueIsNotNull(observable, "NetClient.getRetrofit(Ur\u2026dBoList\n                }");
        return observable;
    }

    /**
     * Flight fetch for the task caches; the chains call it after fetchTasks so the fids of newly
     * merged tasks are included.
     */
    private final Observable<List<TaskFlightBO>> fetchTaskFlights() {
        return this.fetchFlights(this.taskBOs, this.flightBOs);
    }

    /**
     * Requests flights for every fid in taskBOList and merges the response into flightBOList,
     * which the mapping function changes in place. With no records it emits an empty list without
     * a request and leaves flightBOList and hasNewData untouched.
     */
    private final Observable<List<TaskFlightBO>> fetchFlights(List<TaskBO> taskBOList, final List<TaskFlightBO> flightBOList) {
        Observable flightsObservable;
        if (!taskBOList.isEmpty()) {
            Map<String, Object> flightUrlMap = new HashMap<>();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins fids in list order with commas: records with fids F1 and F2 send fid=F1,F2.
            for (TaskBO taskBO : new ArrayList<>(taskBOList)) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(taskBO.getFid());
            }

            String fids = stringBuilder.toString();
            Intrinsics.checkExpressionValueIsNotNull(fids, "stringBuilder.toString()");
            flightUrlMap.put("fid", fids);

            // Finds the cached flight with the highest lut; on ties the earlier one stays.
            // Example: luts 5, 9, 7 give 9.
            TaskFlightBO lastFlightBO = null;
            Iterator<TaskFlightBO> iterator = new ArrayList<>(flightBOList).iterator();
            if (iterator.hasNext()) {
                lastFlightBO = iterator.next();
                if (iterator.hasNext()) {
                    long maxValue = lastFlightBO.getLut();
                    do {
                        TaskFlightBO next = iterator.next();
                        long nextValue = next.getLut();
                        if (maxValue < nextValue) {
                            lastFlightBO = next;
                            maxValue = nextValue;
                        }
                    } while(iterator.hasNext());
                }
            }

            // Sends the highest lut as a Long, or Integer 0 when no flight is cached, as after
            // pruning.
            Object lut = lastFlightBO != null ? (Object) lastFlightBO.getLut() : Integer.valueOf(0);

            flightUrlMap.put("lut", (lut));
            flightsObservable = HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).getFlight(flightUrlMap).onErrorResumeNext(FlightErrorFallback.INSTANCE).map(new Function<List<TaskFlightBO>, List<TaskFlightBO>>() {
                @Override
                public final List<TaskFlightBO> apply(List<TaskFlightBO> it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    if (!it.isEmpty()) {
                        if (!flightBOList.isEmpty()) {
                            // Merge with the cached flights, one per fid.
                            ArrayList<TaskFlightBO> mergedList = new ArrayList<>();
                            mergedList.addAll(flightBOList);
                            // Example: cached [F1 v1, F2 v1] and response [F2 v2, F3] give [F1 v1,
                            // F2 v2, F3].
                            mergedList.addAll(it);
                            flightBOList.clear();
                            // One flight per fid, taken from the last entry in mergedList. Cached
                            // flights come first and new fids are appended; flights are never
                            // dropped here.
                            Map<String, List<TaskFlightBO>> distinctMap = new LinkedHashMap<>();
                            Iterator<TaskFlightBO> mergedIterator = mergedList.iterator();

                            while(mergedIterator.hasNext()) {
                                TaskFlightBO element = mergedIterator.next();
                                String fid = element.getFid();
                                List<TaskFlightBO> group = distinctMap.get(fid);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    distinctMap.put(fid, group);
                                }

                                group.add(element);
                            }

                            for (Map.Entry<String, List<TaskFlightBO>> entry : distinctMap.entrySet()) {
                                flightBOList.add(CollectionsKt.last(entry.getValue()));
                            }
                        } else {
                            flightBOList.addAll(it);
                        }

                        // Set when the response had any flight, so a tick where only flights
                        // changed still rebuilds the Task list.
                        hasNewData = true;
                    }

                    return flightBOList;
                }
            });

            Intrinsics.checkExpressionValueIsNotNull(flightsObservable, "NetClient.getRetrofit(Ur\u2026ist\n                    }");
        } else {
            flightsObservable = Observable.just(CollectionsKt.emptyList());
            Intrinsics.checkExpressionValueIsNotNull(flightsObservable, "Observable.just(listOf())");
        }

        return flightsObservable;
    }

    /**
     * Requests tasks after the highest cached _lut and merges them into taskBOs, keeping only
     * records whose userId is empty, null or equal to the TimeCache token. The declared
     * ParseException, when thrown inside a chain's flatMap, reaches the stream as an error.
     */
    private final Observable<List<TaskBO>> fetchTasks(boolean isPruneOldTask) throws ParseException {
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("userId", TimeCache.Companion.getInstance().getToken());
        // DateUtil's millisecond value is divided by 1000, so taskDate is sent in seconds.
        urlMap.put("taskDate", DateUtil.parseToMillis("yyyy-MM-dd HH", DateUtil.getTodayStartHourKey()) / 1000);
        urlMap.put("onlyIncomplete", false);
        // Pruning clears both task and flight caches, so the lut below falls back to 0 and flights
        // are merged from an empty cache.
        if (isPruneOldTask) {
            this.taskBOs.clear();
            this.flightBOs.clear();
        }

        // Highest _lut among cached tasks; ties keep the earliest. Example: 3, 8, 8 picks the
        // first 8.
        TaskBO maxLutTask = null;
        Iterator<TaskBO> iterator = new ArrayList<>(this.taskBOs).iterator();
        if (iterator.hasNext()) {
            maxLutTask = iterator.next();
            if (iterator.hasNext()) {
                long maxValue = maxLutTask.get_lut();
                do {
                    TaskBO next = iterator.next();
                    long nextValue = next.get_lut();
                    if (maxValue < nextValue) {
                        maxLutTask = next;
                        maxValue = nextValue;
                    }
                } while(iterator.hasNext());
            }
        }

        // A Long when a task is cached, Integer 0 otherwise.
        Object lut = maxLutTask != null ? (Object) maxLutTask.get_lut() : Integer.valueOf(0);
        urlMap.put("lut", (lut));

        Observable taskObservable = HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).getTasks(urlMap).onErrorResumeNext(TaskErrorFallback.INSTANCE).map(new Function<List<TaskBO>, ArrayList<TaskBO>>() {
            @Override
            public final ArrayList<TaskBO> apply(List<TaskBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (!it.isEmpty()) {
                    // One entry per key from the response.
                    ArrayList<TaskBO> list = new ArrayList<>();
                    Map<String, List<TaskBO>> groupedByKey = new LinkedHashMap<>();
                    for (TaskBO item : it) {
                        String key = item.getKey();
                        List<TaskBO> group = groupedByKey.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            groupedByKey.put(key, group);
                        }
                        group.add(item);
                    }

                    for (Map.Entry<String, List<TaskBO>> entry : groupedByKey.entrySet()) {
                        list.add(CollectionsKt.first(entry.getValue()));
                    }

                    // Keep unassigned tasks and those of the current user.
                    ArrayList<TaskBO> ownTasks = new ArrayList<>();
                    // The token is read again for each item.
                    for (TaskBO item : list) {
                        CharSequence userId = item.getUserId();
                        if (userId == null || userId.length() == 0 || Intrinsics.areEqual(userId, TimeCache.Companion.getInstance().getToken())) {
                            ownTasks.add(item);
                        }
                    }

                    // Response entries for other users were dropped above, so they cannot replace
                    // or remove a cached entry of the same key. Example: cache [T1, T2] and
                    // response [T2 marked deleted, T3] give [T1, T3].
                    if (!taskBOs.isEmpty()) {
                        // Merge with the cached tasks, one per key, dropping deleted ones and those of other users.
                        ArrayList<TaskBO> mergedList = new ArrayList<>();
                        mergedList.addAll(taskBOs);
                        mergedList.addAll(ownTasks);
                        taskBOs.clear();
                        // Cached tasks precede the response here, so existing keys keep their
                        // position, and _del and userId are read from the last entry of each key.
                        Map<String, List<TaskBO>> mergedByKey = new LinkedHashMap<>();
                        for (TaskBO item : mergedList) {
                            String key = item.getKey();
                            List<TaskBO> group = mergedByKey.get(key);
                            if (group == null) {
                                group = new ArrayList<>();
                                mergedByKey.put(key, group);
                            }
                            group.add(item);
                        }

                        Map<String, List<TaskBO>> notDeleted = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : mergedByKey.entrySet()) {
                            if (!CollectionsKt.last(entry.getValue()).get_del()) {
                                notDeleted.put(entry.getKey(), entry.getValue());
                            }
                        }

                        Map<String, List<TaskBO>> ownByKey = new LinkedHashMap<>();
                        for (Map.Entry<String, List<TaskBO>> entry : notDeleted.entrySet()) {
                            // Uses the last entry's userId, so a key stays only while its newest
                            // kept record is unassigned or belongs to the current token.
                            CharSequence userId = CollectionsKt.last(entry.getValue()).getUserId();
                            if (userId == null || userId.length() == 0 || Intrinsics.areEqual(userId, TimeCache.Companion.getInstance().getToken())) {
                                ownByKey.put(entry.getKey(), entry.getValue());
                            }
                        }

                        for (Map.Entry<String, List<TaskBO>> entry : ownByKey.entrySet()) {
                            taskBOs.add(CollectionsKt.last(entry.getValue()));
                        }
                    } else {
                        taskBOs.addAll(ownTasks);
                    }

                    // Set for any non-empty response, even when every entry was filtered out.
                    hasNewData = true;
                }

                return taskBOs;
            }
        });

        Intrinsics.checkExpressionValueIsNotNull(taskObservable, "NetClient.getRetrofit(Ur\u2026kBOList\n                }");
        return taskObservable;
    }

    /**
     * Runs types, tasks and flights in that order on cacheThread and emits the rebuilt list when
     * hasNewData is set, otherwise the cached taskList. The emitted types are ignored; that step
     * only makes sure createTask can find type names. It never clears hasNewData, so loads keep
     * rebuilding until polling resets the flag.
     */
    public final Observable<List<Task>> loadTaskList(final boolean isPruneOldTask) {
        Observable observable = this.fetchTaskTypes().flatMap(new Function<List<TaskTypeBO>, Observable<List<TaskBO>>>() {
            @Override
            public Observable<List<TaskBO>> apply(List<TaskTypeBO> it) throws ParseException {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchTasks(isPruneOldTask);
            }
        }).flatMap(new Function<List<TaskBO>, Observable<List<TaskFlightBO>>>() {
            @Override
            public Observable<List<TaskFlightBO>> apply(List<TaskBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchTaskFlights();
            }
        }).flatMap(new Function<List<TaskFlightBO>, Observable<List<Task>>>() {
            @Override
            public Observable<List<Task>> apply(List<TaskFlightBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return hasNewData ? buildTaskList() : Observable.<List<Task>>just(taskList);
            }
        }).subscribeOn(cacheThread);

        Intrinsics.checkExpressionValueIsNotNull(observable, "getTaskTypeBO()\n        \u2026servable.just(taskList) }");
        return observable;
    }

    /**
     * Polls every 60 seconds, first after 1 second. interval runs on cacheThread, so the caches are
     * written and the event is posted from that thread.
     */
    public final void startPolling() {
        // Disposes any earlier polling, so repeated calls leave one interval running.
        this.disposables.clear();
        this.disposables.add(Observable.interval(1L, 60L, TimeUnit.SECONDS, cacheThread).flatMap(new Function<Long, Observable<List<TaskTypeBO>>>() {
            @Override
            public Observable<List<TaskTypeBO>> apply(Long it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchTaskTypes();
            }
        }).flatMap(new Function<List<TaskTypeBO>, Observable<List<TaskBO>>>() {
            @Override
            public Observable<List<TaskBO>> apply(List<TaskTypeBO> it) throws ParseException {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchTasks(false);
            }
        }).flatMap(new Function<List<TaskBO>, Observable<List<TaskFlightBO>>>() {
            @Override
            public Observable<List<TaskFlightBO>> apply(List<TaskBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchTaskFlights();
            }
        }).flatMap(new Function<List<TaskFlightBO>, Observable<List<Task>>>() {
            @Override
            public Observable<List<Task>> apply(List<TaskFlightBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // When anything changed, reloads with pruning: caches are cleared and fetched
                // again from lut 0, and because hasNewData stays set the Task list is rebuilt from
                // that result.
                return hasNewData ? loadTaskList(true) : Observable.<List<Task>>just(taskList);
            }
        }).subscribe(new Consumer<List<Task>>() {
            @Override
            public final void accept(final List<Task> it) {
                // Posts only when something changed since the flag was last reset; the flag is
                // reset either way.
                if (hasNewData) {
                    EventBus bus = EventBus.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    bus.post(new TaskListEvent(it));
                }
                hasNewData = false;
            }
        }, ErrorPrinter.INSTANCE));
    }

    /**
     * Sends the token as userId together with the task key and returns the API observable
     * unchanged, with no error fallback, scheduler or cache update.
     */
    public final Observable<Object> receiveTask2(String taskKey) {
        Intrinsics.checkParameterIsNotNull(taskKey, "taskKey");
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("userId", TimeCache.Companion.getInstance().getToken());
        urlMap.put("key", taskKey);
        return HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).receiveTask(urlMap);
    }

    /**
     * Disposes the polling subscription; a later startPolling can start it again.
     */
    public final void stopPolling() {
        this.disposables.clear();
    }


    /**
     * Sends the token and the check flag; errors reach the caller unchanged.
     */
    public final Observable<Object> checkIn(boolean isCheckIn) {
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("userId", TimeCache.Companion.getInstance().getToken());
        urlMap.put("isCheckIn", isCheckIn);

        return HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).check(urlMap);
    }

    /**
     * Requests the check status for the token; nothing is cached.
     */
    public final Observable<CheckBO> fetchCheckStatus() {
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("userId", TimeCache.Companion.getInstance().getToken());

        return HttpManager.Companion.getRetrofit(ApiUrlProvider.Companion.getBaseUrl()).create(ITaskApi.class).getCheckStatus(urlMap);
    }

    /**
     * Demand counterpart of loadTaskList: types, demands, their flights, then a rebuild only when
     * hasNewData is set. The flag is shared, so one set by a task or flight fetch also makes this
     * call rebuild the demand list.
     */
    public final Observable<List<Task>> loadDemandList(final boolean isPruneOldTask) {
        Observable observable = this.fetchTaskTypes().flatMap(new Function<List<TaskTypeBO>, Observable<List<TaskBO>>>() {
            @Override
            public Observable<List<TaskBO>> apply(List<TaskTypeBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchDemandBOs(isPruneOldTask);
            }
        }).flatMap(new Function<List<TaskBO>, Observable<List<TaskFlightBO>>>() {
            @Override
            public Observable<List<TaskFlightBO>> apply(List<TaskBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return fetchFlights(demandBOs, demandFlightBOs);
            }
        }).flatMap(new Function<List<TaskFlightBO>, Observable<List<Task>>>() {
            @Override
            public Observable<List<Task>> apply(List<TaskFlightBO> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return hasNewData ? buildDemandTaskList() : Observable.<List<Task>>just(demandTaskList);
            }
        }).subscribeOn(cacheThread);

        Intrinsics.checkExpressionValueIsNotNull(observable, "getTaskTypeBO()\n        \u2026rvable.just(demandList) }");
        return observable;
    }

    /**
     * Private; the only instance comes from SingletonHolder through the marker constructor.
     */
    private TaskManager() {

        this.taskTypes = new ArrayList<>();
        this.taskList = new ArrayList<>();
        this.taskBOs = new ArrayList<>();
        this.flightBOs = new ArrayList<>();
        this.demandTaskList = new ArrayList<>();
        this.demandBOs = new ArrayList<>();
        this.demandFlightBOs = new ArrayList<>();
        this.disposables = new CompositeDisposable();
    }

    /**
     * The marker argument is ignored.
     */
    public TaskManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Holds the single instance, created when this class is first initialized, which TaskManager's
     * static block triggers.
     */
    private static final class SingletonHolder {

        private static final TaskManager instance = new TaskManager((DefaultConstructorMarker)null);
        public static final TaskManager.SingletonHolder INSTANCE = new TaskManager.SingletonHolder();

        public final TaskManager getInstance() {
            return TaskManager.SingletonHolder.instance;
        }

    }

    /**
     * Returns the same instance as Companion.getInstance.
     */
    public static TaskManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Static accessor object that only reads TaskManager.instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TaskManager getInstance() {
            TaskManager taskManager;
            taskManager = TaskManager.instance;
            return taskManager;
        }

    }
}
