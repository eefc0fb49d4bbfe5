package com.xiaomi.onetrack.config;

/**
 * Fetches one config record from the server when the stored one is stale.
 */
public class FetchTask implements Runnable {
    public final String id;

    public FetchTask(String id) {
        this.id = id;
    }

    @Override
    public void run() {
        CloudControl.fetchConfig(id);
    }
}
