/*
 * Returns " -- ", spaces included, for null or empty text; a string of spaces passes through
 * unchanged.
 */
package com.zenverio.goms.util;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    public final static String valueOrDash(String value) {
        return value == null || Intrinsics.areEqual(value,"") ? " -- " : value;
    }
}
