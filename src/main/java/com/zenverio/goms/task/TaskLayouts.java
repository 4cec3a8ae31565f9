/*
 * Gives the task package its layout ids, each copied from one R.layout constant. taskItem and
 * taskMain are camelCase fields for the snake_case task_item and task_main files, while the other
 * six fields keep the file names.
 */
package com.zenverio.goms.task;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class TaskLayouts {
    public static final int taskItem = R.layout.task_item;
    public static final int taskMain = R.layout.task_main;
    public static final int task_activity_task = R.layout.task_activity_task;
    public static final int task_activity_task_history = R.layout.task_activity_task_history;
    public static final int task_activity_task_notice_list = R.layout.task_activity_task_notice_list;
    public static final int task_fragment_clock = R.layout.task_fragment_clock;
    public static final int task_fragment_task_list_base = R.layout.task_fragment_task_list_base;
    public static final int task_state_page = R.layout.task_state_page;
}
