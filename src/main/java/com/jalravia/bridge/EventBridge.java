package com.jalravia.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import sdk.platform.analytics.event.report.AdEvent;
import sdk.platform.tracking.TrackerAdapter;

public class EventBridge extends TrackerAdapter {

    @Override
    public void sendEvent(Context context, String event, HashMap<String, String> hashMap) {
        AdEvent.getBody().track(event, hashMap);
    }

    @Override
    public void trackEvent(Context context, String event) {
        trackEventWithValue(context, event, "");
    }

    @Override
    public void trackEventWithValue(Context context, String event, String value) {
        try{
            final HashMap<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(value)) {
                map.put(event, value);
            }
            sendEvent(context, event, map);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onPaymentRecord(double amount, String paymentProvider, int num, double price, int currencyType) {
    }

    @Override
    public void onCurrencyUpdate(double newBalance, double delta, int currencyType) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }
}
