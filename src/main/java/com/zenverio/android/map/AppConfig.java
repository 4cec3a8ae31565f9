/*
 * Holds mutable settings as public static fields: the server and image base addresses, both
 * resolved through ServerAddress, a -9999 invalid value, and two intervals of 10 * 60.
 * setServerUrl swaps serverUrl between a test host and the tracker endpoint tagged with flag.
 */
package com.zenverio.android.map;

import com.zenverio.android.util.ServerAddress;

/**
 * 程序设置信息
 */
public class AppConfig {

    public static String serverUrl = ServerAddress.resolve("https://loc-d.tracker.example?type=A-TrackerPro");
    public static String imageUrl = ServerAddress.resolve("http://industry.aviation.example//aircop.php?img=");

    public static double invalidValue = -9999;

    public static long refreshInterval = 10 * 60;

    public static long updateInterval = 10 * 60;

    public static void setServerUrl(boolean islocalDebug, String flag) {
        serverUrl = islocalDebug ?
                ServerAddress.resolve("http://wstest.aviation.example"):
                ServerAddress.resolve("https://loc-d.tracker.example?type=" + flag);
    }
}
