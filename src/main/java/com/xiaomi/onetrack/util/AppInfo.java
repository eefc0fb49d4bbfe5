package com.xiaomi.onetrack.util;

import app.core.util.base.storage.PrefsStore;

/**
 * The event library's stored state, kept in the app's prefs store.
 */
public final class AppInfo {
    private static final String KEY_ENCRYPTED_CONFIG = "onetrack_encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "onetrack_config_update_time";

    private AppInfo() {
    }

    public static String getEncryptedConfig() {
        return PrefsStore.getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String value) {
        PrefsStore.putString(KEY_ENCRYPTED_CONFIG, value);
    }

    public static void setConfigUpdateTime(long time) {
        PrefsStore.putLong(KEY_CONFIG_UPDATE_TIME, time);
    }
}
