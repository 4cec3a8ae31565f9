package com.zenverio.android.util;

import android.os.Build;

/**
 * Device description (maker, model, Android release), read once by init.
 */
public final class DeviceUtil {

    private static String deviceName = "";

    private DeviceUtil() {
    }

    public static void init() {
        deviceName = Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
        Logger.d("DeviceUtil", deviceName);
    }

    public static String getDeviceName() {
        return deviceName;
    }
}
