/*
 * Static helpers that mostly forward to FlightDisplayUtils under the names callers use, plus
 * rounding, a null-to-empty string and a click debounce. The debounce keeps one static
 * lastClickTime, so every caller of isClickAllowed shares the same 500 ms window.
 */
package com.zenverio.goms.kmg.util;

import android.os.SystemClock;

/**
 * 常用工具：数字解析、空值处理、设备与版本参数、点击防抖。
 */
public final class Utils {
    /** 两次点击的最小间隔（毫秒）。 */
    private static final long CLICK_INTERVAL = 500L;
    /**
     * Zero at start, so the first call is allowed once elapsedRealtime is at least 500 ms.
     */
    private static long lastClickTime;

    private Utils() {
    }

    public static int parseInt(Object value) {
        return FlightDisplayUtils.parseIntOrZero(value);
    }

    public static float parseFloat(Object value) {
        return FlightDisplayUtils.parseFloatOrZero(value);
    }

    /** "85.5%" → 85.5. */
    public static float parsePercent(Object value) {
        // A null value is passed on as null, and anything else is parsed from its toString text.
        return FlightDisplayUtils.parsePercent(value == null ? null : value.toString());
    }

    /** 保留一位小数。 */
    public static double holdOneNumBehindPoint(double value) {
        // 1.26 becomes 12.6, which rounds to 13 and gives 1.3. A half rounds upward, so -1.25
        // gives -1.2.
        return Math.round(value * 10d) / 10d;
    }

    /** null → ""。 */
    public static String dealString(String value) {
        return value == null ? "" : value;
    }

    public static String valueOrNoData(Object value) {
        return FlightDisplayUtils.valueOrNoData(value);
    }

    public static String valueOrDash(String value) {
        return FlightDisplayUtils.valueOrDash(value);
    }

    public static boolean hasValue(String value) {
        return FlightDisplayUtils.hasValue(value);
    }

    public static String getDeviceId() {
        return FlightDisplayUtils.getDeviceId();
    }

    public static String getAppId() {
        return FlightDisplayUtils.getFlagValue();
    }

    public static String getPhoneModel() {
        return FlightDisplayUtils.getSystemInfo();
    }

    public static int getAppChannel() {
        return FlightDisplayUtils.getAppChannel();
    }

    /** false when called again within CLICK_INTERVAL of the last allowed click. */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // A call 300 ms after an allowed one returns false without moving the window start, so the
        // next click is measured from the last allowed one.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
