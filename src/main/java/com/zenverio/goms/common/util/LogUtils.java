package com.zenverio.goms.common.util;

import com.zenverio.goms.util.Logger;

import java.util.Map;

/**
 * Log calls of the screen bases and the request builder. They go through
 * com.zenverio.goms.util.Logger, so its switch decides whether anything is printed.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void logInfo(String tag, String message) {
        Logger.logInfo(tag, message);
    }

    public static void logStringMap(String tag, Map<String, String> params) {
        Logger.logStringMap(tag, params);
    }
}
