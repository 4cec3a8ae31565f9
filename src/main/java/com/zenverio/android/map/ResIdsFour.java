package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class ResIdsFour {
    public static final int resIdFirst = R.id.resIdFirst;
    public static final int resIdFourth = R.id.resIdFourth;
    public static final int resIdSecond = R.id.resIdSecond;
}
