/*
 * Forwards getDeviceId to com.zenverio.goms.kmg.util.Utils and returns its value unchanged.
 */
package com.zenverio.goms.kmg.kmgutil;

/**
 * 设备参数（统计页请求用）。
 */
public final class Utils {

    private Utils() {
    }

    public static String getDeviceId() {
        return com.zenverio.goms.kmg.util.Utils.getDeviceId();
    }
}
