/*
 * Holds one string resource id as a constant int, assigned in a static initializer.
 */
package com.zenverio.android.map;

public final class StringIds {

    public static final int string_7f100045;

    static {

        string_7f100045 = 2131755077;
    }
}
