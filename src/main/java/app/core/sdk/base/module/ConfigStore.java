package app.core.sdk.base.module;

import java.util.HashMap;

public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private HashMap<String, String> params;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params == null ? null : params.get(key);
    }
}
