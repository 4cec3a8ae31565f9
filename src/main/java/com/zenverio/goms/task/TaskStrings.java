package com.zenverio.goms.task;

/**
 * Named string resource ids, each the R constant it stands for.
 */
public final class TaskStrings {
    public static final int receiveTask = R.string.receiveTask;
    public static final int receive_success = R.string.receive_success;
    public static final int tabLeft = R.string.tabLeft;
    public static final int tabRight = R.string.tabRight;
    public static final int task_history = R.string.task_history;
}
