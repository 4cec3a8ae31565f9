package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class LayoutRes {
    public static final int airlineLabel = R.layout.airline_label;
    public static final int labelView = R.layout.label_view;
    public static final int pointView = R.layout.point_view;
    public static final int textLabel = R.layout.text_label;
}
