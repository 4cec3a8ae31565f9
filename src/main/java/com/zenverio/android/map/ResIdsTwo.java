package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named dimension resource ids, each the R constant it stands for.
 */
public final class ResIdsTwo {
    public static final int resIdFirst = R.dimen.resIdFirst;
    public static final int resIdSecond = R.dimen.resIdSecond;
}
