/*
 * Static helpers that send named events to the AnalyticsHub singleton together with the
 * application from AppContextProvider. reportEvent attaches four parameters read from SdkParams to
 * one specific event name and sends every other name without parameters. reportObjectEvent turns
 * map values into strings, while trackEvent passes its map unchanged. Each method catches every
 * Throwable and prints it, so no failure reaches the caller.
 */
package com.talmetec;

import android.text.TextUtils;

import com.talmetec.bridge.AnalyticsHub;
import com.helper.SdkParams;

import java.util.HashMap;
import java.util.Map;

import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * Analytics Helper
 *
 */
public final class AnalyticsHelper {
    private static boolean enabled;

    /**
     * The private constructor blocks instantiation; all members are static.
     */
    private AnalyticsHelper() {
    }

    public static void reportEvent(String name) {
        HashMap<String, String> map;
        try {
            // Any name other than this one is sent bare and the method returns; only the matching
            // name goes on to collect parameters.
            if (!TextUtils.equals(name, StringDecoder3.decode(new byte[]{}, 12))) {
                AnalyticsHub.getInstance().event(AppContextProvider.getInstance().getApplication(), name);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Each key/value pair is added in its own try block, and a failure at any step returns
        // early, so the event is sent only when all four values were read.
        String firstKey = StringDecoder.decode(new byte[]{}, 93);
        try {
            map.put(firstKey, SdkParams.getString(StringDecoder.decode(new byte[]{}, 122)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String secondKey = StringDecoder3.decode(new byte[]{}, 200);
        try {
            map.put(secondKey, SdkParams.getString(StringDecoder.decode(new byte[]{}, 147)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String thirdKey = StringDecoder3.decode(new byte[]{}, 53);
        try {
            map.put(thirdKey, SdkParams.getString(StringDecoder3.decode(new byte[]{}, 85)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String fourthKey = StringDecoder.decode(new byte[]{}, 214);
        try {
            map.put(fourthKey, SdkParams.getString(StringDecoder3.decode(new byte[]{}, 235)));
            // Sent inside the same try block as the fourth put, so an exception from either call
            // means no event is sent.
            AnalyticsHub.getInstance().event(AppContextProvider.getInstance().getApplication(), name, map);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void checkEnabled() {
        if (!enabled) {
            return;
        }
    }

    public static void reportObjectEvent(String name, Map<String, Object> extra) {
        try {
            // A null extra sends an empty map; values are concatenated with "", so a null value
            // becomes the text "null".
            HashMap<String, String> map = new HashMap<>();
            if (extra != null) {
                for (String key : extra.keySet()) {
                    map.put(key, extra.get(key) + "");
                }
            }
            AnalyticsHub.getInstance().event(AppContextProvider.getInstance().getApplication(), name, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String name, HashMap<String, String> extra) {
        try {
            // The extra map is passed on exactly as given, including null.
            AnalyticsHub.getInstance().event(AppContextProvider.getInstance().getApplication(), name, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
