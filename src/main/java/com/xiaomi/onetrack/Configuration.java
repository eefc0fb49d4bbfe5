package com.xiaomi.onetrack;

public class Configuration {
    private final String appId;
    private final String pluginId;
    private final String channel;
    private final String adEventAppId;
    private final OneTrack.Mode mode;
    private final boolean international;

    public Configuration(String appId, String pluginId, String channel, String adEventAppId,
                         OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.channel = channel;
        this.adEventAppId = adEventAppId;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
