package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named dimension resource ids, each the R constant it stands for.
 */
public final class Dimens {
    public static final int polylineWidth = R.dimen.plane_track_polyline_width;
}
