/*
 * Caches one string model per URL key in the per-user config store, together with the time it was
 * saved. saveMessage writes the time and the model under keys built from a shared prefix plus the
 * URL key. getModel and isTimedOut read these back, and isTimedOut counts an entry as stale at
 * five minutes. isExpired and isOlderThan30s are standalone expiry checks that work on a given
 * time or raw key.
 */
package com.zenverio.goms.kmg.application;

import android.content.Context;

import com.zenverio.goms.util.ConfigStore;

public class RadarMessageCache {

  /**
   * 最大缓存数据5分钟
   */
  private final static long MAX_TIME = 300000;
  /**
   * 气象图缓存key
   */
  private final static String KEY_WEA_RADAR_MESSAGE = "key_wea_radar_message_";

  /**
   * 读取string
   */
  private static String readString(Context context, String key) {
    // A key never saved reads as "", so getModel returns an empty string rather than null.
    return (String) ConfigStore.INSTANCE.getUserValue(key, "");
  }

  /**
   * 读取long
   */
  private static long readLong(Context context, String key) {
    // A key never saved reads as 0, the epoch, so the elapsed time is huge and the entry counts as
    // stale.
    return (long) ConfigStore.INSTANCE.getUserValue(key, 0L);
  }

  /**
   * 获取model
   *
   * @param urlKey url的key
   * @return mode
   */
  public static String getModel(Context context, String urlKey) {
    // For example, urlKey "abc" gives "key_wea_radar_message_abc_model", the same key saveMessage
    // writes.
    String key = KEY_WEA_RADAR_MESSAGE + urlKey + "_model";
    return readString(context, key);
  }

  /**
   * 判断是否超时
   *
   * @param previousTime 时间
   * @param time 超时时间
   * @return true：超时，false：未超时
   */
  public static boolean isExpired(long previousTime, long time) {
    //时间差
    long timeDifference = System.currentTimeMillis() - previousTime;
    // Strict comparison: with previousTime = now - 300000 and time = 300000 the result is false;
    // one more millisecond makes it true.
    return timeDifference > time;
  }

  private static boolean isStale(Context context, String key, long threshold) {
    // 获取上次保存的时间戳
    long lastSavedTime = readLong(context, key);

    // 计算当前时间与上次保存时间的差值
    long currentTime = System.currentTimeMillis();
    // Math.abs means a saved time in the future also counts by its distance; a time 10 minutes
    // ahead gives 600000 >= 300000, so the entry is stale.
    long elapsedMillis = Math.abs(currentTime - lastSavedTime);

    // 检查是否大于给定的时间阈值
    return (elapsedMillis >= threshold);
  }


  public static boolean isOlderThan30s(String key) {
    // The key is used exactly as given, without the radar prefix.
    long lastSavedTime = (long) ConfigStore.INSTANCE.getUserValue(key, 0L);

    long currentTime = System.currentTimeMillis();
    long elapsedMillis = currentTime - lastSavedTime;

    // 30 * 1000 = 30000 ms; exactly 30 s is not yet "older".
    return (elapsedMillis > 30 * 1000);
  }

  /**
   * 判断是否超时
   *
   * @param urlKey url的key
   * @return true：超时，false：未超时
   */
  public static boolean isTimedOut(Context context, String urlKey) {
    String key = KEY_WEA_RADAR_MESSAGE + urlKey + "_time";
    return isStale(context, key, MAX_TIME);
  }




  /**
   * 缓存数据
   *
   * @param urlKey url的key
   * @param model 内容
   */
  public static void saveMessage(Context context, String urlKey, String model) {
    String oldKey = KEY_WEA_RADAR_MESSAGE + urlKey;
    // The time and the model share the prefix, so isTimedOut and getModel find both through the
    // same urlKey.
    ConfigStore.INSTANCE.putUserValue(oldKey + "_time", System.currentTimeMillis());
    ConfigStore.INSTANCE.putUserValue(oldKey + "_model", model);
  }
}
