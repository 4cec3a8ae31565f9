package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

/**
 * Named dimension resource ids, each the R constant it stands for.
 */
public final class DimenRes {
    public static final int boxUnit = R.dimen.boxUnit;
    public static final int charWidth = R.dimen.charWidth;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int textSize = R.dimen.textSize;
    public static final int textSizeAlt = R.dimen.textSizeAlt;
}
