package app.pay.order.model;

import android.content.Context;

public class PayConfig {
    private final Context context;
    private final String appId;
    private final String appKey;
    private final String channel;
    private final String deviceName;

    public PayConfig(Context context, String appId, String appKey, String channel, String deviceName) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.deviceName = deviceName;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
