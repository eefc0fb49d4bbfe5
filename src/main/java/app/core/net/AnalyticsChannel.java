/*
 * Declares the contract an analytics backend must fulfil: activity lifecycle hooks, plain, valued
 * and parameterised event tracking, currency balance updates, payment records and a readiness
 * check, so callers can drive any backend through one type.
 */
package app.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsChannel {
    public abstract void create(Activity activity);

    public abstract void resume(Activity activity);

    public abstract void pause(Activity activity);

    /**
     * The only method with a body, and that body is empty, so subclasses may leave it out and
     * calls then do nothing.
     */
    public void report(Context ctx, String event, HashMap<String, String> params) {}

    public abstract void updateCurrency(double newBalance, double delta, int currencyType);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void start(Activity activity);

    public abstract void trackEvent(Context context, String event);

    public abstract void trackEventWithValue(Context context, String event, String value);

    public abstract void recordPayment(double amount, String paymentProvider, int num, double price, int currencyType);

    public abstract boolean isReady(Context ctx);

    public abstract void sendEvent(Context context, String event, HashMap<String, String> params);
}
