package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean canReadImei(Context context) {
        return canReadDeviceIdentifiers(context);
    }

    public static boolean canReadDeviceIdentifiers(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
