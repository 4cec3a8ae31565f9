/*
 * Holds two dimension resource ids as constant ints, assigned in a static initializer.
 */
package com.zenverio.android.map;

public final class DimenIds {

    public static final int dimen_7f070050;
    public static final int dimen_7f0703c4;

    static {

        dimen_7f070050 = 2131165264;
        dimen_7f0703c4 = 2131166148;
    }
}
