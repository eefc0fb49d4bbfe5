package app.core.sdk.base.core;

import app.core.sdk.base.core.module.AsyncInitModule;
import app.core.sdk.base.core.module.SdkModule;

/** Filled by {@link Bootstrap#attach} before the host hands the modules the lifecycle. */
public final class PluginRegistry {
    public static SdkModule baseModule;
    public static SdkModule mainModule;
    public static SdkModule auxModule;
    public static SdkModule resultModule;
    public static SdkModule intentModule;
    public static SdkModule extraModule;
    public static SdkModule lastModule;
    public static AsyncInitModule asyncInitModule;

    private PluginRegistry() {
    }
}
