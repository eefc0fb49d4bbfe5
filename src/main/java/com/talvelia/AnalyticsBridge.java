/*
 * Static entry points that forward payment and event calls to the TrackerHub singleton, passing
 * every argument unchanged. No state is kept here. One native method is also declared.
 */
package com.talvelia;

import java.util.HashMap;

import app.core.net.TrackerHub;

public final class AnalyticsBridge {
    private AnalyticsBridge() {
    }

    public static native void DNhNRwrJVhexTb();

    /**
     * All five arguments go to the five-argument pay overload in the same order.
     */
    public static void pay2(double amount, String label, int type, double extraAmount, int extraType) {
        TrackerHub.getInstance().pay(amount, label, type, extraAmount, extraType);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        TrackerHub.getInstance().event(eventName, params);
    }

    public static void trackEvent(String eventName, String value) {
        TrackerHub.getInstance().event(eventName, value);
    }

    /**
     * Uses the three-argument pay overload, unlike pay2.
     */
    public static void payWithDiscount(double amount, double extraAmount, int type) {
        TrackerHub.getInstance().pay(amount, extraAmount, type);
    }
}
