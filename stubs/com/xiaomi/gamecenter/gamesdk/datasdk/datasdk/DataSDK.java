/*
 * Stand-in for the vendor game-center data SDK: uploads nothing; keeps the header and each event in
 * DataSDK.events, running the header provider first.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataSDK {
    public static final List<EventBean> events = new CopyOnWriteArrayList<>();

    private static volatile boolean logEnabled;
    private static volatile Runnable headerProvider;
    private static volatile HBean header;

    private DataSDK() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(Runnable provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
    }

    public static HBean getHeader() {
        return header;
    }

    public static void addEvent(EventBean event) {
        Runnable provider = headerProvider;
        if (provider != null) {
            provider.run();
        }
        event.header = header;
        events.add(event);
        if (logEnabled) {
            Log.d("DataSDK", event.type + " " + event.oid);
        }
    }
}
