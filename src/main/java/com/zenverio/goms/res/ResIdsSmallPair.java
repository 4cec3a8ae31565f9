/*
 * Two int literals, inlined into callers at compile time, and two ids taken from the R.drawable
 * fields of the same names.
 */
package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

public final class ResIdsSmallPair {
    public static final int resIdFirst = 2131230973;
    public static final int resIdSecond = 2131230974;
    public static final int bg_dispatch_busy = R.drawable.bg_dispatch_busy;
    public static final int bg_dispatch_idle = R.drawable.bg_dispatch_idle;
}
