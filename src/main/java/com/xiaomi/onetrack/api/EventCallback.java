package com.xiaomi.onetrack.api;

public interface EventCallback {
    void onEvent(String eventName, String eventValue);
}
