package com.talvelia;

import java.util.HashMap;

import app.core.net.HttpCall;

public final class AnalyticsBridge {
    private AnalyticsBridge() {
    }

    public static native void DNhNRwrJVhexTb();

    public static void pay2(double amount, String label, int type, double extraAmount, int extraType) {
        HttpCall.getInstance().pay(amount, label, type, extraAmount, extraType);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        HttpCall.getInstance().event(eventName, params);
    }

    public static void trackEvent(String eventName, String value) {
        HttpCall.getInstance().event(eventName, value);
    }

    public static void payWithDiscount(double amount, double extraAmount, int type) {
        HttpCall.getInstance().pay(amount, extraAmount, type);
    }
}
