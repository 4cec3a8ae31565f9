/*
 * Three int literal constants, inlined into any class that reads them.
 */
package com.zenverio.goms.res;

public final class ResIdsTriple {
    public static final int resIdFirst = 2131689473;
    public static final int resIdSecond = 2131689474;
    public static final int resIdThird = 2131689475;
}
