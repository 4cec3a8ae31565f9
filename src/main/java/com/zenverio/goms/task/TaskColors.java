package com.zenverio.goms.task;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class TaskColors {
    public static final int bg_alt = R.color.bg_alt;
    public static final int bg_default = R.color.bg_default;
    public static final int bg_sent = R.color.bg_sent;
    public static final int bg_timeout = R.color.bg_timeout;
    public static final int overdue = R.color.overdue;
    public static final int primary = R.color.primary;
}
