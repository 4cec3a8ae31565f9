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
        /**
         * Each value names a separate DataStoreUtil store, so clearing USER data leaves APP data
         * untouched.
         */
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
     * The context is read once when the class loads. BaseApplication must already have one before
     * ConfigStore is first used.
     */
    private static final Context mContext = BaseApplication.getContext();

    private ConfigStore() {
    }

    public final void updateAppValue(String key, Object data) {
        // The update* methods write with syncPut, and the put* methods write with delayPut.
        DataStoreUtil.instance.syncPut(mContext, ConfigScope.APP.getValue(), key, data);
    }

    private final void clearAppConfig() {
        DataStoreUtil.instance.clear(mContext, ConfigScope.APP.getValue());
    }

    public final Object getAppValue(String key, Object defaultVal) {
        return DataStoreUtil.instance.get(mContext, ConfigScope.APP.getValue(), key, defaultVal);
    }

    public final void putAppValue(String key, Object data) {
        DataStoreUtil.instance.delayPut(mContext, ConfigScope.APP.getValue(), key, data);
    }

    public final void updateUserValue(String key, Object data) {
        DataStoreUtil.instance.syncPut(mContext, ConfigScope.USER.getValue(), key, data);
    }

    public final void clearUserConfig() {
        DataStoreUtil.instance.clear(mContext, ConfigScope.USER.getValue());
    }

    public final Object getUserValue(String key, Object defaultVal) {
        return DataStoreUtil.instance.get(mContext, ConfigScope.USER.getValue(), key, defaultVal);
    }

    public final void putUserValue(String key, Object data) {
        DataStoreUtil.instance.delayPut(mContext, ConfigScope.USER.getValue(), key, data);
    }

    /**
     * clearAppConfig is private, so from outside, app-scope data is only wiped together with user
     * data through this method.
     */
    public final void clearAll() {
        clearUserConfig();
        clearAppConfig();
    }
}
