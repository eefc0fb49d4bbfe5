package com.xiaomi.onetrack.config;

/**
 * Refreshes the global config when it is missing or expired.
 */
public class ConfigUpdateTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refresh();
    }
}
