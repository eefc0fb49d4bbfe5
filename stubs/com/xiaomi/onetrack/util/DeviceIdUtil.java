/* Stand-in for the system's own OAID provider: this host has none, so there is no OAID. */
package com.xiaomi.onetrack.util;

import android.content.Context;

public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
