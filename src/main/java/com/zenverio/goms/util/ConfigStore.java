/*
 * Key-value settings kept in two DataStoreUtil stores, app and user, named by ConfigScope. For
 * each scope, update writes with syncPut, put writes with delayPut, get reads with a default and
 * clear empties the store, while getValue lays the user scope over the app scope. All calls share
 * one context read when the class loads, so BaseApplication must have its context before first
 * use.
 */
package com.zenverio.goms.util;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;

/**
 * 配置中心
 *
 * @ClassName: ConfigStore
 */
public final class ConfigStore {

    public static final ConfigStore INSTANCE = new ConfigStore();

    public enum ConfigScope {
        APP("app"), USER("config");

        private final String value;

        ConfigScope(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * This is captured once at class initialisation and never refreshed.
     */
    private static final Context mContext = BaseApplication.getContext();

    private ConfigStore() {
    }

    public static void updateAppValue(String key, Object data) {
        DataStoreUtil.INSTANCE.syncPut(mContext, ConfigScope.APP.getValue(), key, data);
    }

    /**
     * Because it is private, outside code can empty the app scope only through clearAll, which
     * also empties the user scope.
     */
    private static void clearAppConfig() {
        DataStoreUtil.INSTANCE.clear(mContext, ConfigScope.APP.getValue());
    }

    public static Object getAppValue(String key, Object defaultVal) {
        return DataStoreUtil.INSTANCE.get(mContext, ConfigScope.APP.getValue(), key, defaultVal);
    }

    public static void putAppValue(String key, Object data) {
        DataStoreUtil.INSTANCE.delayPut(mContext, ConfigScope.APP.getValue(), key, data);
    }

    public static void updateUserValue(String key, Object data) {
        DataStoreUtil.INSTANCE.syncPut(mContext, ConfigScope.USER.getValue(), key, data);
    }

    public static void clearUserConfig() {
        DataStoreUtil.INSTANCE.clear(mContext, ConfigScope.USER.getValue());
    }

    public static Object getUserValue(String key, Object defaultVal) {
        return DataStoreUtil.INSTANCE.get(mContext, ConfigScope.USER.getValue(), key, defaultVal);
    }

    public static void putUserValue(String key, Object data) {
        DataStoreUtil.INSTANCE.delayPut(mContext, ConfigScope.USER.getValue(), key, data);
    }

    /**
     * A value that may have been stored in either scope: the user scope's value, else the app
     * scope's, else defaultVal.
     */
    public static Object getValue(String key, Object defaultVal) {
        return getUserValue(key, getAppValue(key, defaultVal));
    }

    public static void clearAll() {
        clearUserConfig();
        clearAppConfig();
    }
}
