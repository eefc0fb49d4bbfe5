package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalravia.bridge.EventBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.net.AnalyticsChannel;

public final class AnalyticsHub {
    private static final AnalyticsHub INSTANCE = new AnalyticsHub();

    private final List<AnalyticsChannel> channels = new ArrayList<>();
    private final List<AnalyticsChannel> ready = new ArrayList<>();

    private AnalyticsHub() {
        channels.add(new EventBridge());
    }

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    // The channels have no application hooks.
    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public synchronized void init(Context context) {
        if (!ready.isEmpty()) {
            return;
        }
        for (AnalyticsChannel channel : channels) {
            if (channel.isReady(context)) {
                ready.add(channel);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsChannel channel : ready) {
            channel.create(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsChannel channel : ready) {
            channel.resume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsChannel channel : ready) {
            channel.pause(activity);
        }
    }

    public void event(Context context, String name) {
        for (AnalyticsChannel channel : ready) {
            channel.trackEvent(context, name);
        }
    }

    public void event(Context context, String name, HashMap<String, String> params) {
        for (AnalyticsChannel channel : ready) {
            channel.sendEvent(context, name, params);
        }
    }
}
