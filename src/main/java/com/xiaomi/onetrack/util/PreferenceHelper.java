package com.xiaomi.onetrack.util;

import android.text.TextUtils;

public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static String getString(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
