/*
 * Each method passes its tag and message to the matching android.util.Log level. Every message
 * goes through text first, so a null message never reaches Log.
 */
package com.zenverio.android.util;

import android.util.Log;

/**
 * App log front: every call goes to android.util.Log under the given tag. The short and long
 * names (d/debug, i/info/log, w/warn, e/error) are the same levels.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Log rejects a null message with an exception, so null is written as the text "null".
     */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    /**
     * logDebug and logInfo are two more aliases, for the debug and info levels.
     */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }
}
