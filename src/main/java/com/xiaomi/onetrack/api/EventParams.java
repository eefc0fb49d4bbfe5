package com.xiaomi.onetrack.api;

public class EventParams {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String versionName;
    private final String versionCode;
    private final long timestamp;

    public EventParams(String eventName, String appId, String channel, String versionName,
                       String versionCode, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
