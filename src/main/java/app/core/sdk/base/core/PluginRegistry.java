package app.core.sdk.base.core;

import app.core.sdk.base.core.module.ClientBuilder;
import app.core.sdk.base.core.module.SdkModule;

/**
 * The SDK host's modules, set by {@link Bootstrap#attach} before the host hands them the lifecycle.
 * A slot stays null while no module fills it.
 */
public final class PluginRegistry {
    public static SdkModule baseModule;
    public static SdkModule mainModule;
    public static SdkModule auxModule;
    public static SdkModule resultModule;
    public static SdkModule intentModule;
    public static SdkModule extraModule;
    public static SdkModule lastModule;
    public static ClientBuilder clientModule;

    private PluginRegistry() {
    }
}
