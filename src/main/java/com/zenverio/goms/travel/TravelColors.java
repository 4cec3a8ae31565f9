package com.zenverio.goms.travel;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class TravelColors {
    public static final int picker_text_highlight = R.color.picker_text_highlight;
    public static final int picker_text_normal = R.color.picker_text_normal;
}
