package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The addresses are hidden in the code, so they start empty; the JSON key names are this class's own. */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private volatile String configUrl = "";
    private volatile String serverUrl = "";
    private volatile String uploadUrl = "";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void update(JSONObject urls) {
        configUrl = urls.optString("configUrl", configUrl);
        serverUrl = urls.optString("serverUrl", serverUrl);
        uploadUrl = urls.optString("uploadUrl", uploadUrl);
    }
}
