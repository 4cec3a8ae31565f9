/*
 * Stores the chosen map type in user config and keeps a copy in memory, so reads after the first
 * one skip the store.
 */
package com.zenverio.goms.kmg.view.map;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.LocaleTimeUtil;
import com.zenverio.goms.util.ConfigStore;

public class MapTypePreference {

    private static String cachedMapType;

    public static void setMapType(String mapType) {
        ConfigStore.INSTANCE.putUserValue("map_type", mapType);
        cachedMapType = mapType;
    }

    public static String getMapType() {
        if (cachedMapType == null) {
            // With nothing stored, the default is Normal_Light for Chinese and Normal otherwise.
            cachedMapType = ConfigStore.INSTANCE.getUserValue("map_type", isChineseLanguage() ? "Normal_Light" : "Normal").toString();
        }
        return cachedMapType;
    }

    private static boolean isChineseLanguage() {
        // A stored chinese_language flag overrides the device locale.
        return (Boolean) ConfigStore.INSTANCE.getUserValue("chinese_language", LocaleTimeUtil.isChinese(BaseApplication.getContext()));
    }
}
