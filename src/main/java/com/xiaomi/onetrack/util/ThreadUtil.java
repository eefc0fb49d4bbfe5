package com.xiaomi.onetrack.util;

import android.os.Looper;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
