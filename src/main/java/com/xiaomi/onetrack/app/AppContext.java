package com.xiaomi.onetrack.app;

import android.content.Context;

import com.xiaomi.onetrack.util.AppInfo;

/**
 * The event library's holder of the application context; the app's start-up sets it.
 */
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

    /** The app's own id: its package name. */
    public static String getAppId() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        return AppInfo.getVersionName();
    }

    public static String getRequestHeaderValue() {
        return getAppId();
    }

    /** A payload field whose meaning is not in the code (its key is hidden). */
    public static String getFieldO() {
        return "";
    }

    /** A payload field whose meaning is not in the code (its key is hidden). */
    public static String getFieldP() {
        return "";
    }
}
