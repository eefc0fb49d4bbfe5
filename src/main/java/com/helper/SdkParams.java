package com.helper;

import java.util.HashMap;

import app.core.sdk.sdk.base.AppContextProvider;

public final class SdkParams {
    private SdkParams() {
    }

    public static String getString(String key) {
        HashMap<String, String> params = AppContextProvider.getInstance().getParams();
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }
}
