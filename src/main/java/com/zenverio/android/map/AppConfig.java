package com.zenverio.android.map;

/**
 * 程序设置信息
 */
public class AppConfig {

    public static String serverUrl = "https://loc-d.tracker.example?type=A-TrackerPro";
    public static String imageUrl = "http://industry.aviation.example//aircop.php?img=";

    public static double invalidValue = -9999;

    public static long refreshInterval = 10 * 60;

    public static long updateInterval = 10 * 60;

    /**
     * In local debug the whole URL is replaced and flag is ignored; otherwise flag becomes the
     * type query value.
     */
    public static void setServerUrl(boolean islocalDebug, String flag) {
        serverUrl = islocalDebug ?
                "http://wstest.aviation.example":
                "https://loc-d.tracker.example?type=" + flag;
    }
}
