package app.sdk.core.core.base;

/**
 * The device-id settings of the SDK layer: whether getId() may make the stable id itself when none
 * is stored, and the value that lets a non-forced update fall back to the other sources.
 */
public final class AppContextProvider {
    private static final Config CONFIG = new Config();

    private AppContextProvider() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static final class Config {
        public volatile boolean enabled = true;
        public volatile Object configValue;

        public boolean isEnabled() {
            return enabled;
        }

        public Object getConfigValue() {
            return configValue;
        }
    }
}
