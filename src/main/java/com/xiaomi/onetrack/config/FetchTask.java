package com.xiaomi.onetrack.config;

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
