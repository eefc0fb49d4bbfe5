package com.xiaomi.onetrack.config;

public class ConfigUpdateTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refresh();
    }
}
