package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class Layouts {
    public static final int planeLabel = R.layout.plane_label;
    public static final int planeMarker = R.layout.plane_marker;
}
