/* Stand-in for the vendor game-center SDK's logger: writes to Android's log. */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public final class Logger {
    public static final String DEF_TAG = "GameCenterSDK";

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
