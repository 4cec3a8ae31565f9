/*
 * Static helpers over task and flight models. They format departure and arrival times as HHmm,
 * falling back from the actual to the estimated to the scheduled value. They also label whether a
 * time is actual or planned, compute minutes until departure, test task status, check ownership by
 * the session user, and detect tasks missing from a previous queue. Flight timestamps are treated
 * as epoch seconds and multiplied by 1000 before DateFormatUtil formats them.
 */
package com.zenverio.goms.task;

import com.zenverio.android.util.DateFormatUtil;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class TaskExtensionsKt {

    /**
     * Returns the actual-arrival label only when ata is positive. A null or non-positive ata gives
     * the expected-arrival label, even when formatArriveTime falls back to sta.
     */
    public static final String arriveTypeLabel(TaskFlightBO flight) {
        Intrinsics.checkParameterIsNotNull(flight, "$this$arriveType");
        Long ata = flight.getAta();
        boolean notArrived = false;
        boolean arrived;
        if (ata != null) {
            if (flight.getAta() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getAta() > 0L) {
                arrived = true;
                return !arrived ? "预达" : "实达";
            }
        }

        arrived = notArrived;
        return !arrived ? "预达" : "实达";
    }

    /**
     * Picks the first positive value in the order ata, eta, sta, and returns "--" when none is
     * positive. For example, ata null, eta 0 and sta 3600 skip the first two values and format
     * 3,600,000 ms.
     */
    public static final String formatArriveTime(TaskFlightBO flight) {
        Intrinsics.checkParameterIsNotNull(flight, "$this$arriveTime");
        String time;
        if (flight.getAta() != null) {
            if (flight.getAta() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getAta() > 0L) {
                time = DateFormatUtil.format("HHmm", flight.getAta() * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(\"HHmm\", ata!! * 1000)");
                return time;
            }
        }

        if (flight.getEta() != null) {
            if (flight.getEta() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getEta() > 0L) {
                Long eta = flight.getEta();
                if (eta == null) {
                    Intrinsics.throwNpe();
                }

                time = DateFormatUtil.format("HHmm", eta * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "if (eta != null && eta!!…           \"--\"\n        }");
                return time;
            }
        }

        if (flight.getSta() != null) {
            if (flight.getSta() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getSta() > 0L) {
                Long sta = flight.getSta();
                if (sta == null) {
                    Intrinsics.throwNpe();
                }

                time = DateFormatUtil.format("HHmm", sta * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "if (eta != null && eta!!…           \"--\"\n        }");
                return time;
            }
        }

        time = "--";
        Intrinsics.checkExpressionValueIsNotNull(time, "if (eta != null && eta!!…           \"--\"\n        }");
        return time;
    }

    /**
     * Uses etd when it is present, otherwise sta, with no check that the value is positive. The
     * result is (seconds − nowSeconds) / 60, and integer division truncates toward zero. For
     * example, a value 150 s ahead gives 2, and 150 s past gives −2. It returns 0 when there is no
     * flight or both values are null.
     */
    public static final long getRemainingMinutes(Task task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$reminingMinute");
        TaskFlightBO flight = task.getTaskFlightBO();
        long remaining = 0L;
        if (flight != null) {
            Number etd = flight.getEtd();
            Long minutes = null;
            long seconds = 0L;
            if (etd != null) {
                seconds = etd.longValue();
                Calendar now = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(now, "Calendar.getInstance()");
                minutes = (seconds - now.getTimeInMillis() / (long) 1000) / (long) 60;
            } else {
                Number sta = flight.getSta();
                if (sta != null) {
                    seconds = sta.longValue();
                    Calendar now = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(now, "Calendar.getInstance()");
                    minutes = (seconds - now.getTimeInMillis() / (long) 1000) / (long) 60;
                }
            }

            if (minutes != null) {
                remaining = minutes;
            }
        }

        return remaining;
    }

    /**
     * A null previous queue counts as new. Otherwise each task is searched for in previousQueue by
     * key, and the first task without a match returns true. Tasks with a null key never match, so
     * they always count as new, and an empty task list returns false. For example, previous keys
     * [A, B] and tasks [B, C] give true because C is unmatched.
     */
    public static final boolean hasNewTask(List<Task> tasks, List<Task> previousQueue) {
        Intrinsics.checkParameterIsNotNull(tasks, "$this$hadNew");
        if (previousQueue == null) {
            return true;
        } else {
            Ref.ObjectRef<Task> match = new Ref.ObjectRef<>();
            Iterator<Task> taskIterator = tasks.iterator();

            boolean hasNew;
            while (true) {
                hasNew = false;
                if (!taskIterator.hasNext()) {
                    break;
                }

                Task task = taskIterator.next();
                Task found = null;
                Iterator<Task> previousIterator = previousQueue.iterator();

                // Look for a previous task with the same key.
                while (previousIterator.hasNext()) {
                    Task previous = previousIterator.next();
                    String previousKey;
                    if (previous.getTaskBO() != null) {
                        TaskBO previousBO = previous.getTaskBO();
                        if (previousBO == null) {
                            Intrinsics.throwNpe();
                        }

                        previousKey = previousBO.getKey();
                    } else {
                        previousKey = null;
                    }

                    boolean sameKey;
                    compare: {
                        // A previous task with no TaskBO or a null key never matches anything.
                        if (previousKey != null) {
                            TaskBO taskBO = task.getTaskBO();
                            if (previousKey.equals(taskBO != null ? taskBO.getKey() : null)) {
                                sameKey = true;
                                break compare;
                            }
                        }

                        sameKey = false;
                    }

                    if (sameKey) {
                        found = previous;
                        break;
                    }
                }

                match.element = found;
                if (match.element == null) {
                    hasNew = true;
                    break;
                }
            }

            return hasNew;
        }
    }

    public static final boolean isCancelable(TaskBO task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$cancelable");
        // True only for status 1 or 2; the deletion flag is not consulted.
        return task.getStatus() == 2 || task.getStatus() == 1;
    }

    public static final boolean isFinished(TaskBO task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$finished");
        // Deleted tasks are excluded. With isUnfinished splitting on status 4, a deleted task is
        // neither finished nor unfinished.
        return !task.get_del() && task.getStatus() == 4;
    }

    public static final boolean isNew(TaskBO task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$isNew");
        // Compares epoch seconds, so an assignment in the last 60 s counts as new. For example,
        // now 1000 and assignTime 950 give 50 < 60, which is true. A future assignTime gives a
        // negative difference and also counts as new.
        return System.currentTimeMillis() / 1000 - task.getAssignTime() < 60L;
    }

    public static final boolean isReceivedByUser(TaskBO task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$received");
        String userId = task.getUserId();
        boolean received;
        if (userId != null) {
            // A null userId returns false without reading the session.
            received = userId.equals(SessionManager.INSTANCE.getUid());
        } else {
            received = false;
        }

        return received;
    }

    /**
     * Mirrors formatArriveTime for departure, using the order atd, etd, std, then "--".
     */
    public static final String formatTakeOffTime(TaskFlightBO flight) {
        Intrinsics.checkParameterIsNotNull(flight, "$this$takeOffTime");
        String time;
        if (flight.getAtd() != null) {
            if (flight.getAtd() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getAtd() > 0L) {
                time = DateFormatUtil.format("HHmm", flight.getAtd() * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "DateUtil.format(\"HHmm\", atd!! * 1000)");
                return time;
            }
        }

        if (flight.getEtd() != null) {
            if (flight.getEtd() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getEtd() > 0L) {
                Long etd = flight.getEtd();
                if (etd == null) {
                    Intrinsics.throwNpe();
                }

                time = DateFormatUtil.format("HHmm", etd * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "if (etd != null && etd!!…           \"--\"\n        }");
                return time;
            }
        }

        if (flight.getStd() != null) {
            if (flight.getStd() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getStd() > 0L) {
                Long std = flight.getStd();
                if (std == null) {
                    Intrinsics.throwNpe();
                }

                time = DateFormatUtil.format("HHmm", std * (long) 1000);
                Intrinsics.checkExpressionValueIsNotNull(time, "if (etd != null && etd!!…           \"--\"\n        }");
                return time;
            }
        }

        time = "--";
        Intrinsics.checkExpressionValueIsNotNull(time, "if (etd != null && etd!!…           \"--\"\n        }");
        return time;
    }

    /**
     * Returns the actual-departure label only when atd is positive; otherwise it returns the
     * expected-departure label.
     */
    public static final String takeOffTypeLabel(TaskFlightBO flight) {
        Intrinsics.checkParameterIsNotNull(flight, "$this$takeOffType");
        Long atd = flight.getAtd();
        boolean notDeparted = false;
        boolean departed;
        if (atd != null) {
            if (flight.getAtd() == null) {
                Intrinsics.throwNpe();
            }

            if (flight.getAtd() > 0L) {
                departed = true;
                return !departed ? "预飞" : "实飞";
            }
        }

        departed = notDeparted;
        return !departed ? "预飞" : "实飞";
    }

    public static final boolean isUnfinished(TaskBO task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$unFinished");
        // Every non-deleted task whose status is not 4 counts, including the statuses isCancelable
        // accepts.
        return !task.get_del() && task.getStatus() != 4;
    }
}
