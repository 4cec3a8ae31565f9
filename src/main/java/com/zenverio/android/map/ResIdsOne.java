package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class ResIdsOne {
    public static final int resIdFirst = R.color.resIdFirst;
}
