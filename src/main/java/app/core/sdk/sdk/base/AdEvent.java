package app.core.sdk.sdk.base;

import java.util.HashMap;

/** The SDK init parameters; {@code enabled}: whether to initialise the main module. */
public class AdEvent {
    private final HashMap<String, String> params;
    private final boolean enabled;

    public AdEvent(HashMap<String, String> params, boolean enabled) {
        this.params = params;
        this.enabled = enabled;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
