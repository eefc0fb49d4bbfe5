package app.core.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.midavio.AnalyticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.store.AnalyticsBase;
import app.core.sdk.sdk.base.AppContextProvider;

public class TrackerHub {
    private static final TrackerHub INSTANCE = new TrackerHub();

    private final List<AnalyticsBase> trackers = new ArrayList<>();
    private final List<AnalyticsBase> started = new ArrayList<>();
    private final List<EventCenter.Listener> listeners = new ArrayList<>();

    private TrackerHub() {
        trackers.add(new AnalyticsReporter());
    }

    public static TrackerHub getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getContext();
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        for (AnalyticsBase tracker : trackers) {
            tracker.applicationAttachBaseContext(app);
        }
    }

    public void applicationOnCreate(Application app) {
        for (AnalyticsBase tracker : trackers) {
            tracker.applicationOnCreate(app);
        }
    }

    public synchronized void init() {
        if (!started.isEmpty()) {
            return;
        }
        for (AnalyticsBase tracker : trackers) {
            if (tracker.init(context())) {
                started.add(tracker);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsBase tracker : started) {
            tracker.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsBase tracker : started) {
            tracker.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsBase tracker : started) {
            tracker.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBase tracker : started) {
            tracker.onDestroy(activity);
        }
    }

    public void event(String name, HashMap<String, String> params) {
        for (EventCenter.Listener listener : listeners) {
            listener.onEvent(name, params);
        }
        for (AnalyticsBase tracker : started) {
            tracker.event(context(), name, params);
        }
    }

    public void event(String name, String label) {
        for (AnalyticsBase tracker : started) {
            tracker.event(context(), name, label);
        }
    }

    public void pay(double money, String item, int amount, double price, int source) {
        for (AnalyticsBase tracker : started) {
            tracker.pay(money, item, amount, price, source);
        }
    }

    public void pay(double money, double coin, int source) {
        for (AnalyticsBase tracker : started) {
            tracker.pay(money, coin, source);
        }
    }

    public void addListener(EventCenter.Listener listener) {
        listeners.add(listener);
    }

    public void sendBatch(ArrayList<String> names) {
        for (String name : names) {
            event(name, new HashMap<>());
        }
    }
}
