package com.xiaomi.onetrack.app;

import android.content.Context;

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

    public static String getRequestHeaderValue() {
        return context == null ? "" : context.getPackageName();
    }
}
