package com.zenverio.android.util;

/**
 * Older log names, kept for their callers; they write through Logger.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
