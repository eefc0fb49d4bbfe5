package com.xiaomi.onetrack.app;

import android.content.Context;

import com.xiaomi.onetrack.util.AppInfo;

public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppId() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        return AppInfo.getVersionName();
    }

    public static String getRequestHeaderValue() {
        return getAppId();
    }

    // Payload fields whose keys are hidden, so their meaning is unknown.
    public static String getFieldO() {
        return "";
    }

    public static String getFieldP() {
        return "";
    }
}
