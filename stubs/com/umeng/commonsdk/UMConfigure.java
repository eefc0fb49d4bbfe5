package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the analytics SDK's set-up: connects to nothing. */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
