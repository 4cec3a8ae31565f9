package com.zenverio.android.map;

/**
 * Int constants assigned once in the static block, never changed.
 */
public final class DrawableIds {

    public static final int drawable_7f080195;
    public static final int drawable_7f080196;
    public static final int drawable_7f080210;

    static {

        drawable_7f080195 = 2131231125;
        drawable_7f080196 = 2131231126;
        drawable_7f080210 = 2131231248;
    }
}
