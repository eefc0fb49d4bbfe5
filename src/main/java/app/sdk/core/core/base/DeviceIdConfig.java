package app.sdk.core.core.base;

public final class DeviceIdConfig {
    private static final Config CONFIG = new Config();

    private DeviceIdConfig() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static final class Config {
        /** Whether getId() may make the stable id itself when none is stored. */
        public volatile boolean enabled = true;
        /** Lets a non-forced update fall back to the other sources. */
        public volatile Object configValue;

        public boolean isEnabled() {
            return enabled;
        }

        public Object getConfigValue() {
            return configValue;
        }
    }
}
