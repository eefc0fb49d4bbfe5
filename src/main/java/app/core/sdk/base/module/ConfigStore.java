package app.core.sdk.base.module;

import java.util.HashMap;

/** Keeps the SDK init parameters. */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private HashMap<String, String> params;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /** One init parameter, or null when the game has handed none under that key. */
    public String getString(String key) {
        return params == null ? null : params.get(key);
    }
}
