/*
 * Static display helpers that turn null, empty or the literal "null" into empty text or into
 * localized no-data strings. They also fetch the status bar height through the application
 * context.
 */
package com.zenverio.goms.travel.utils;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.FileViewBinder;
import com.zenverio.goms.util.DeviceInfo;
import com.zenverio.goms.travel.TravelStrings;

public final class TravelDisplayUtils {

    /**
     * This single instance exists so the static methods can reach the private isValidText check.
     */
    public static final TravelDisplayUtils instance = new TravelDisplayUtils();

    private TravelDisplayUtils() {
    }

    public static String nullToEmpty(String str) {
        // The literal text "null" is treated like a null reference, so both "null" and null become
        // "".
        if (str == null || "null".equals(str)) {
            str = "";
        }
        return str;
    }


    public static int getStatusBarHeight() {
        return FileViewBinder.getStatusBarHeight(BaseApplication.getContext());
    }

    public static String getDeviceId() {
        return DeviceInfo.getModel();
    }

    private boolean isValidText(String text) {
        return !(text == null || "".equals(text) || "null".equals(text));
    }

    /**
     * Null, "" or "null" falls back to the no-data string. Any other text, including whitespace,
     * is returned unchanged, and orNoTimeData follows the same rule with the time string.
     */
    public static String orNoData(String text) {
        if (instance.isValidText(text)) {
            return text;
        } else {
            return BaseApplication.getContext().getString(TravelStrings.didi_no_data_2);
        }
    }

    public static String orNoTimeData(String time) {
        if (instance.isValidText(time)) {
            return time;
        } else {
            return BaseApplication.getContext().getString(TravelStrings.didi_time_no_data);
        }
    }
}
