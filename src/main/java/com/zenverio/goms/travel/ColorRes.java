package com.zenverio.goms.travel;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class ColorRes {
    public static final int highlight = R.color.highlight;
    public static final int normal = R.color.normal;
    public static final int today = R.color.today;
}
