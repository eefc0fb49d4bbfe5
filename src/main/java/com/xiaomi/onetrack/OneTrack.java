package com.xiaomi.onetrack;

public final class OneTrack {
    private OneTrack() {
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public enum Mode {
        APP;

        public String getType() {
            return name();
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
