package com.zenverio.goms.task;

/**
 * Named drawable resource ids, each the R constant it stands for.
 */
public final class TaskDrawables {
    public static final int arriveIcon = R.drawable.arrive_icon;
    public static final int arriveLabelBackground = R.drawable.arrive_label_background;
    public static final int planIcon = R.drawable.plan_icon;
    public static final int planLabelBackground = R.drawable.plan_label_background;
    public static final int takeOffIcon = R.drawable.take_off_icon;
    public static final int takeOffLabelBackground = R.drawable.take_off_label_background;
}
