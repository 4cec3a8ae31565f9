package com.zenverio.goms.res;

/**
 * These are compile-time constants, inlined by callers, so changing one means recompiling every
 * user.
 */
public final class ResIdsSmallPair {
    public static final int resIdFirst = 2131230973;
    public static final int resIdSecond = 2131230974;
}
