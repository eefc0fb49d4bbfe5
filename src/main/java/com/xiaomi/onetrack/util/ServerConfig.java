package com.xiaomi.onetrack.util;

/**
 * The analytics server's addresses. They are not in the code (hidden), so they start empty.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private volatile String configUrl = "";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return configUrl;
    }
}
