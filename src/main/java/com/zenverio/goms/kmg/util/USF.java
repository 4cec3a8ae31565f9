/*
 * Tells whether a string has a value by delegating to FlightDisplayUtils.hasValue.
 */
package com.zenverio.goms.kmg.util;

/**
 * 字符串判空（航班列表设置用）。
 */
public final class USF {

    private USF() {
    }

    public static boolean hasValue(String value) {
        return FlightDisplayUtils.hasValue(value);
    }
}
