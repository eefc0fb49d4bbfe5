package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.app.AppContext;

import app.core.util.base.storage.PrefsStore;

public final class AppInfo {
    private static final String KEY_ENCRYPTED_CONFIG = "onetrack_encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "onetrack_config_update_time";
    private static final String KEY_CONFIG_DATA = "onetrack_config_data";
    private static final String KEY_CONFIG_VERSION = "onetrack_config_version";
    private static final String KEY_EXPIRE_TIME = "onetrack_expire_time";
    private static final String KEY_LAST_EVENT_TIME = "onetrack_last_event_time";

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

    public static String getConfigData() {
        return PrefsStore.getString(KEY_CONFIG_DATA, "");
    }

    public static void setConfigData(String data) {
        PrefsStore.putString(KEY_CONFIG_DATA, data);
    }

    public static void setConfigVersion(String version) {
        PrefsStore.putString(KEY_CONFIG_VERSION, version);
    }

    public static long getExpireTime() {
        return PrefsStore.getLong(KEY_EXPIRE_TIME, 0L);
    }

    public static void setExpireTime(long time) {
        PrefsStore.putLong(KEY_EXPIRE_TIME, time);
    }

    public static void setLastEventTime(long time) {
        PrefsStore.putLong(KEY_LAST_EVENT_TIME, time);
    }

    // The key's source is not in the code, so there is none.
    public static String getMd5Key() {
        return "";
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
