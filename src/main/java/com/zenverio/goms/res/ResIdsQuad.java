/*
 * Four int literal constants; callers get them inlined at compile time, so changing one means
 * recompiling those callers.
 */
package com.zenverio.goms.res;

public final class ResIdsQuad {
    public static final int resIdFirst = 2131624004;
    public static final int resIdSecond = 2131624005;
    public static final int resIdThird = 2131624006;
    public static final int resIdFourth = 2131624008;
}
