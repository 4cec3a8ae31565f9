package com.zenverio.goms.task;

/**
 * Named dimension resource ids, each the R constant it stands for.
 */
public final class TaskDimens {
    public static final int task_divider = R.dimen.task_divider;
}
