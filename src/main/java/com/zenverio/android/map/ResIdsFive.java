package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named string resource ids, each the R constant it stands for.
 */
public final class ResIdsFive {
    public static final int resId = R.string.resId;
}
