package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class ColorRes {
    public static final int actualTimeTextColor = R.color.actualTimeTextColor;
    public static final int defaultStatusColor = R.color.defaultStatusColor;
    public static final int estimateTimeTextColor = R.color.estimateTimeTextColor;
    public static final int statusColor = R.color.statusColor;
    public static final int status_bar = R.color.status_bar;
    public static final int timeLabelBackgroundColor = R.color.timeLabelBackgroundColor;
}
