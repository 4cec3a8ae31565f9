package com.zenverio.goms.attrs;

/**
 * Named styleable resource ids, each the R constant it stands for.
 */
public final class AttributeIds {
    public static final int[] DashedView = R.styleable.DashedView;
    public static final int[] FlightHorizontalProgressBar = R.styleable.FlightHorizontalProgressBar;
    // Read by position (0 label, 1 textContent) in LabelViewHorizontal, so it has its own styleable.
    public static final int[] LabelView = R.styleable.LabelViewHorizontal;
    public static final int[] MY_ROUND_PROGRESS_BAR = R.styleable.MY_ROUND_PROGRESS_BAR;
    public static final int[] ROTATE_TEXT_VIEW = R.styleable.ROTATE_TEXT_VIEW;
    public static final int[] ROUND_PERCENT_VIEW = R.styleable.ROUND_PERCENT_VIEW;
    public static final int[] electronicCheckItem = R.styleable.electronicCheckItem;
    public static final int[] electronicEnterItemView = R.styleable.electronicEnterItemView;
    public static final int[] flightProgressView = R.styleable.flightProgressView;
    public static final int[] iconTitleView = R.styleable.iconTitleView;
}
