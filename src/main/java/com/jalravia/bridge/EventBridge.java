/*
 * Analytics channel that passes events to the TrackerHub singleton; an event with a value becomes
 * a one-entry map keyed by the event name, and the lifecycle, payment and currency hooks do
 * nothing.
 */
package com.jalravia.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.net.AnalyticsChannel;
import app.core.net.TrackerHub;

public class EventBridge extends AnalyticsChannel {

    @Override
    public void sendEvent(Context context, String event, HashMap<String, String> params) {
        TrackerHub.getInstance().event(event, params);
    }

    @Override
    public void trackEvent(Context context, String event) {
        // Passing an empty value leaves the map empty, so the event is sent with no parameters.
        trackEventWithValue(context, event, "");
    }

    @Override
    public void trackEventWithValue(Context context, String event, String value) {
        // Any Throwable from building the map or sending is printed and swallowed, so analytics
        // errors do not reach the caller.
        try{
            final HashMap<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(value)) {
                // For example, event "x" with value "5" sends the map {x=5}.
                map.put(event, value);
            }
            sendEvent(context, event, map);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady(Context context) {
        // Reports ready unconditionally; no state is checked.
        return true;
    }

    @Override
    public void create(Activity activity) {
    }

    @Override
    public void start(Activity activity) {
    }

    @Override
    public void resume(Activity activity) {
    }

    @Override
    public void pause(Activity activity) {
    }

    @Override
    public void recordPayment(double amount, String paymentProvider, int num, double price, int currencyType) {
    }

    @Override
    public void updateCurrency(double newBalance, double delta, int currencyType) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }
}
