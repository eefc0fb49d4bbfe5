package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

final class OSUtils {

    enum ROM {
        MIUI, Other;

        // The base version is not read; -1 means unknown.
        int getBaseVersion() {
            return -1;
        }

        String getVersion() {
            return Build.VERSION.INCREMENTAL;
        }
    }

    private OSUtils() {
    }

    static ROM getRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? ROM.MIUI : ROM.Other;
    }
}
