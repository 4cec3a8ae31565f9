package com.zenverio.goms.core.util;

import com.zenverio.goms.util.Logger;

/**
 * Debug log of the settings screens. It goes through com.zenverio.goms.util.Logger, so its switch
 * decides whether anything is printed.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Logger.logInfo(tag, message);
    }
}
