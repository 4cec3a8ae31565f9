/*
 * Gates debug logging behind a static enabled flag that starts false and is changed only by
 * setEnabled; each public method has no effect while the flag is off. logLong pretty-prints JSON
 * text and passes it to logChunked. logChunked cuts long messages at commas into pieces numbered
 * TAG_1, TAG_2 and so on, with findSplitIndex choosing each cut. logPrint writes to standard
 * output when enabled.
 */
package com.zenverio.goms.util;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  日志输出（已废弃）
 *
 *   自行控制日志开关
 */
@Deprecated
public class Logger {

    public Logger() {
    }

    /**
     * Print log in debug.
     */
    private static boolean enabled = false;

    public static void logInfo(String TAG, String message) {
        if (enabled) {
        }
    }

    public static void logWarn(String TAG, String message) {
        if (enabled) {
        }
    }

    public static void logDefault(String message) {
        logError("fy", message);
    }

    private static int findSplitIndex(String text) {
        String separator = ",";
        String limitStr = null;
        // Tries prefixes of 3500, 3000 and so on down to 500 characters, and keeps the first whose
        // bytes in the default charset stay under 4000. If none does, the 500-character prefix is
        // the last one assigned; text under 500 characters leaves it null. For 5000 ASCII
        // characters the 3500-character prefix is kept.
        for (int limit = 3500; limit > 0; limit -= 500) {
            if (limit <= text.length()) {
                limitStr = text.substring(0, limit);
                if (limitStr.getBytes().length < 4000) {
                    break;
                }
            }
        }
        if (limitStr == null) {
            return 0;
        } else {
            // The cut falls just after the last comma in the prefix; with no comma the result is
            // 0, which stops further splitting.
            for (int i = limitStr.length() - 1; i >= 0; --i) {
                if (separator.equals("" + limitStr.charAt(i))) {
                    return i + 1;
                }
            }
            return 0;
        }
    }

    public static void logError(String TAG, String message) {
        if (enabled) {
        }
    }

    public static void logLong(String TAG, String message) {
        if (enabled) {
            logChunked(TAG, 1, formatJson(message));
        }
    }

    private static String formatJson(String message) {
        try {
            // Text starting with { or [ is reindented with two spaces; anything else, or JSON that
            // fails to parse, comes back unchanged.
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                return jsonObject.toString(2);
            } else {
                if (message.startsWith("[")) {
                    JSONArray jsonArr = new JSONArray(message);
                    message = jsonArr.toString(2);
                }
                return message;
            }
        } catch (Exception e) {
            return message;
        }

    }


    public static void logChunked(String TAG, int index, String message) {
        if (!enabled) {
            return;
        }

        String newTAG = TAG + "_" + index;
        // Messages under both 3500 characters and 4000 bytes are not split.
        if (message.length() < 3500 && message.getBytes().length < 4000) {
            return;
        }
        int splitIndex = findSplitIndex(message);
        if (splitIndex > 0) {
            String part = message.substring(0, splitIndex);
            if (splitIndex < message.length()) {
                // Recurses on the remainder with the next index, so each later piece gets the next
                // number.
                logChunked(TAG, ++index, message.substring(splitIndex, message.length()));
            }
        }

    }

    public static void logMap(String tag, Map<String, Object> paramsMap) {
        if (!enabled) {
            return;
        }
        if (paramsMap == null) {
            return;
        }
        for (String key : paramsMap.keySet()) {
            String log = key + "=" + paramsMap.get(key);
        }
    }

    public static void logStringMap(String tag, Map<String, String> paramsMap) {
        if (!enabled) {
            return;
        }
        if (paramsMap == null) {
            return;
        }
        for (String key : paramsMap.keySet()) {
            String log = key + "=" + paramsMap.get(key);
        }
    }


    public static void logPrint(String message) {
        if (enabled) {
            System.out.println(message);
        }
    }

    public static void setEnabled(boolean debugFlag) {
        enabled = debugFlag;
    }

}
