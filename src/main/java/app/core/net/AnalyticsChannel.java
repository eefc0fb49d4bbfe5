package app.core.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsChannel {
    public abstract void create(Activity activity);

    public abstract void resume(Activity activity);

    public abstract void detach(Activity activity);

    public void report(Context ctx, String p, HashMap<String, String> map) {}

    public abstract void location(double latitude, double longitude, int type);

    public abstract void onActivityResult(Activity arg, int requestCode, int resultCode, Intent intent);

    public abstract void attach(Activity activity);

    public abstract void setTag(Context context, String tag);

    public abstract void log(Context context, String startTag, String endTag);

    public abstract void record(double totalPrice, String currency, int surchargePrice, double distance, int coupon);

    public abstract boolean isReady(Context ctx);

    public abstract void sendEvent(Context context, String account, HashMap<String, String> variables);
}
