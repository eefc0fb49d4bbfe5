package com.xiaomi.onetrack.api;

/**
 * Receives the events replayed from the local event log.
 */
public interface EventCallback {
    void onEvent(String eventName, String eventValue);
}
