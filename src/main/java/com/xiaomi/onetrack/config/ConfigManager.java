/*
 * Keeps the cloud control settings in a local cache and refreshes them from the server. init posts
 * ConfigUpdateTask to the IO executor. refresh runs requestConfig only when needsRefresh allows
 * it. requestConfig posts device and app fields to the server URL and hands the reply to
 * parseResponse. On status 0, parseResponse stores the data and version, updates ServerConfig,
 * clears intervalCache and sets a new expiry time. getIntervals fills intervalCache lazily from
 * the stored data, and both it and the clear in parseResponse lock on the ConfigManager class.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.database.IoExecutor;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * Fetches, caches, and exposes OneTrack cloud control settings.
 */
public class ConfigManager {
    private static final String CONFIG_TAG = StringDecoder.decode(new byte[]{}, 201);
    public static final String LOG_TAG = AltStringDecoder.decode(new byte[]{}, 15);

    private static final String KEY_CONFIG = AltStringDecoder.decode(new byte[]{}, 118);
    private static final String KEY_VERSION = AltStringDecoder.decode(new byte[]{}, 85);

    private static final String KEY_DATA = StringDecoder.decode(new byte[]{}, 186);
    /**
     * Two days is 172,800,000 ms. needsRefresh treats any stored expiry further ahead than this as
     * invalid, for example after the clock is moved back.
     */
    private static final long CACHE_TTL_MS = 2 * 24 * 60 * 60 * 1000L;
    /**
     * Maps priority to interval. getIntervals returns this live map directly, so callers see later
     * clears and refills.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    /**
     * Runs the config update task on the IO executor.
     */
    public static void init() {
        IoExecutor.post(new ConfigUpdateTask());
    }

    /**
     * Refreshes config when the current cache is missing or expired.
     */
    public static void refresh() {
        if (needsRefresh()) {
            requestConfig();
        } else {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 205));
        }
    }

    /**
     * Gets report interval settings by priority.
     *
     * @return priority to interval mapping
     */
    public static synchronized Map<Integer, Integer> getIntervals() {
        try {
            // An empty cache means either the data has not been parsed yet or the stored config
            // had no valid entries, so each such call parses again.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String configData = AppInfo.getConfigData();
            if (!TextUtils.isEmpty(configData)) {
                JSONObject configJson = new JSONObject(configData);
                JSONArray regularConfig = configJson.optJSONArray(AltStringDecoder.decode(new byte[]{}, 221));
                // If the array key is missing, optJSONArray returns null and length() throws a
                // NullPointerException. The catch below handles it and the method returns the
                // defaults.
                for (int i = 0; i < regularConfig.length(); i++) {
                    JSONObject entry = regularConfig.getJSONObject(i);
                    int priority = entry.optInt(StringDecoder.decode(new byte[]{}, 2));
                    int interval = entry.optInt(AltStringDecoder.decode(new byte[]{}, 146));
                    // A missing field reads as 0 through optInt, so incomplete entries and
                    // non-positive values are skipped.
                    if (priority > 0 && interval > 0) {
                        intervalCache.put(priority, interval);
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 127), AltStringDecoder.decode(new byte[]{}, 191) + e.toString());
        }

        // The defaults are built fresh on each call and never stored in intervalCache, so later
        // calls still try the stored config first.
        if (intervalCache.isEmpty()) {
            return defaultIntervals();
        }
        return intervalCache;
    }

    /**
     * Requests config immediately, without checking the cache.
     */
    public static void forceRefresh() {
        requestConfig();
    }

    /**
     * Returns false when offline, so refresh makes no request. Returns true whenever no config
     * data is stored.
     */
    private static boolean needsRefresh() {
        if (!NetworkUtils.isNetworkConnected()) {
            TrackLogger.warn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 134));
            return false;
        }
        String configData = AppInfo.getConfigData();
        if (TextUtils.isEmpty(configData)) {
            return true;
        }
        long expireTime = AppInfo.getExpireTime();
        // With an expiry already past, this refreshes. With an expiry three days ahead, it
        // refreshes because that is over the TTL. With an expiry 1.5 days ahead, it keeps the
        // cache.
        return expireTime < System.currentTimeMillis() || (expireTime - System.currentTimeMillis()) > CACHE_TTL_MS;
    }

    private static void requestConfig() {
        // While this system flag is set, no request is sent and the stored config and expiry stay
        // unchanged.
        if (SystemInfo.isFlagSet(AltStringDecoder.decode(new byte[]{}, 96))) {
            return;
        }

        // The form carries the OAID, model, version, a tablet or phone value, the app id, OS
        // version, device property, language and two fixed values.
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(AltStringDecoder.decode(new byte[]{}, 184), OaidHelper.getInstance().getOaid(context));
            params.put(StringDecoder.decode(new byte[]{}, 36), SystemInfo.getModel());
            params.put(StringDecoder.decode(new byte[]{}, 54), SystemInfo.getVersion());
            params.put(StringDecoder.decode(new byte[]{}, 209), SystemInfo.isTablet() ? StringDecoder.decode(new byte[]{}, 73) : StringDecoder.decode(new byte[]{}, 240));
            params.put(AltStringDecoder.decode(new byte[]{}, 156), AltStringDecoder.decode(new byte[]{}, 188));
            params.put(StringDecoder.decode(new byte[]{}, 171), AppContext.getAppId());
            params.put(StringDecoder.decode(new byte[]{}, 8), SystemInfo.getOsVersion());
            params.put(StringDecoder.decode(new byte[]{}, 62), DeviceUtil.getDeviceProperty());
            params.put(AltStringDecoder.decode(new byte[]{}, 61), SystemInfo.getLanguage());
            params.put(StringDecoder.decode(new byte[]{}, 49), AltStringDecoder.decode(new byte[]{}, 43));

            String url = ServerConfig.getInstance().getServerUrl();
            // Only IOException is caught here. An empty response reaches parseResponse, which
            // returns without changing anything.
            String response = HttpClient.postFormSigned(url, params, true);
            TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 243) + url + StringDecoder.decode(new byte[]{}, 29) + response);
            parseResponse(response);
        } catch (IOException e) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 221), AltStringDecoder.decode(new byte[]{}, 223) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaultIntervals = new HashMap<>();
        // Priority 1 reports every 1,000 ms, priority 2 every 15,000 ms and priority 3 every
        // 900,000 ms, which is 15 minutes.
        defaultIntervals.put(1, 1000);
        defaultIntervals.put(2, 15 * 1000);
        defaultIntervals.put(3, 15 * 60 * 1000);
        return defaultIntervals;
    }

    private static void parseResponse(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        try {
            JSONObject responseJson = new JSONObject(body);
            // A missing status field reads as 0 and is treated as success. Any other status leaves
            // the data and expiry untouched, so the next refresh tries again.
            if (responseJson.optInt(StringDecoder.decode(new byte[]{}, 170)) == 0) {
                String version = responseJson.optString(StringDecoder.decode(new byte[]{}, 219));
                JSONObject data = responseJson.optJSONObject(StringDecoder.decode(new byte[]{}, 176));
                // Without a data object nothing is stored, but the expiry below is still pushed 1
                // to 2 days ahead.
                if (data != null) {
                    JSONObject urlJson = data.optJSONObject(StringDecoder.decode(new byte[]{}, 167));
                    if (urlJson != null) {
                        ServerConfig.getInstance().update(urlJson);
                    }

                    // The data is saved before the cache is cleared. A getIntervals call after the
                    // clear therefore parses the new data rather than refilling from the old data.
                    AppInfo.setConfigData(data.toString());
                    AppInfo.setConfigVersion(version);
                    synchronized (ConfigManager.class) {
                        intervalCache.clear();
                    }
                }
                // Next refresh falls between one and two days from now.
                AppInfo.setExpireTime(System.currentTimeMillis() + (24 * 60 * 60 * 1000) + new Random().nextInt(24 * 60 * 60 * 1000));
            }
        } catch (JSONException e) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 60), AltStringDecoder.decode(new byte[]{}, 225) + e.toString());
        }
    }
}
