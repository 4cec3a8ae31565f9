/*
 * Holds one color resource id as a constant int, assigned in a static initializer.
 */
package com.zenverio.android.map;

public final class ColorIds {

    public static final int color_7f060180;

    static {

        color_7f060180 = 2131100032;
    }
}
