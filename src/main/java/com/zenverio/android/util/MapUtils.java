/*
 * Copies a map into a new LinkedHashMap that keeps its iteration order and drops entries with null
 * values. Null input returns null, and the source map is never modified.
 */
package com.zenverio.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

  public static final MapUtils INSTANCE = new MapUtils();

  private MapUtils() {
  }

  public static final <T, K> Map<T, K> filterNullValues(Map<T, ? extends K> map) {
    if (map != null) {
      Map<T, K> newMap = new LinkedHashMap<>();
      for (Map.Entry<T, ? extends K> entry : map.entrySet()) {
        if (entry.getValue() != null) {
          newMap.put(entry.getKey(), entry.getValue());
        }
      }
      return newMap;
    }
    return null;
  }
}
