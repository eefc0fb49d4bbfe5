package com.helper;

import java.util.HashMap;

import app.core.sdk.sdk.base.AppContextProvider;

/** The game's SDK settings: the init parameters it handed to the SDK host, by key. */
public final class JsonHelper {
    private JsonHelper() {
    }

    /** The value of {@code key}; "" while the SDK is not initialised or the key is absent. */
    public static String getString(String key) {
        HashMap<String, String> params = AppContextProvider.getInstance().getParams();
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }
}
