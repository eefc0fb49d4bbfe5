package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the analytics SDK's event API: sends nothing, keeps each event in order in {@link #events}. */
public final class MobclickAgent {
    public enum PageMode { LEGACY_MANUAL }

    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Event> events = new ArrayList<>();

    private MobclickAgent() {
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params == null ? new HashMap<>() : new HashMap<>(params)));
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, new HashMap<>()));
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
