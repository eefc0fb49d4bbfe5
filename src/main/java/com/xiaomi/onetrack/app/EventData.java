/*
 * Holds one analytics event (name, plugin and app ids, type, JSON payload, creation time and
 * timestamp) and builds the common JSON header sent with events. Instances come either from
 * EventBuilder, whose fields the private constructor copies, or from the public no-arg constructor
 * plus setters, as TrackEvent does. The static buildJson overloads each assemble a fresh
 * JSONObject from configuration, device, session and network state. The String overload without a
 * plugin id delegates with an empty one, so putPluginId falls back to the configured value.
 * isValid checks that a populated instance has its two required payload keys and a non-empty name
 * and plugin id.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventParams;
import com.xiaomi.onetrack.crypto.EncodingUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.SessionUtil;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.EventExtras;

import org.json.JSONException;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class EventData {
    private static final String TAG = null;

    /**
     * createTime is set once when the event is made (TrackEvent uses the current time). timestamp
     * has its own setter and can be changed after construction.
     */
    private long createTime;
    private long timestamp;
    private JSONObject data;
    private String appId;
    private String pluginId;
    //event name
    private String eventName;
    /**
     * Holds one of TYPE_NORMAL, TYPE_REALTIME or TYPE_BATCH. No setter checks the range, and an
     * instance built without a type stays at 0, which is TYPE_NORMAL.
     */
    private int type;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_BATCH = 2;
    /**
     * Key names written by buildJson, resolved once when this nested class is initialized and
     * shared by both buildJson overloads.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = StringDecoder3.decrypt(new byte[]{}, 94);
        public static String KEY_IMEI = StringDecoder3.decrypt(new byte[]{}, 49);
        public static String KEY_OAID = StringDecoder.decipher(new byte[]{}, 130);
        public static String KEY_DEVICE_D = StringDecoder3.decrypt(new byte[]{}, 253);
        public static String KEY_RECOMMEND_ID = StringDecoder3.decrypt(new byte[]{}, 92);
        public static String KEY_FIELD_F = StringDecoder3.decrypt(new byte[]{}, 164);
        public static String KEY_SESSION_ID = StringDecoder3.decrypt(new byte[]{}, 13);

        public static String KEY_DEVICE_MODEL = StringDecoder.decipher(new byte[]{}, 57);

        public static String KEY_DEVICE_BRAND = StringDecoder3.decrypt(new byte[]{}, 13);
        public static String KEY_FIELD_J = StringDecoder.decipher(new byte[]{}, 102);
        public static String KEY_FIELD_K = StringDecoder.decipher(new byte[]{}, 56);
        public static String KEY_FIELD_L = StringDecoder3.decrypt(new byte[]{}, 45);
        public static String KEY_FIELD_M = StringDecoder.decipher(new byte[]{}, 12);
        public static String KEY_APP_ID = StringDecoder3.decrypt(new byte[]{}, 104);
        public static String KEY_FIELD_O = StringDecoder3.decrypt(new byte[]{}, 255);
        public static String KEY_FIELD_P = StringDecoder.decipher(new byte[]{}, 57);
        public static String KEY_CHANNEL = StringDecoder.decipher(new byte[]{}, 148);
        public static String KEY_TIMESTAMP = StringDecoder.decipher(new byte[]{}, 132);
        public static String KEY_FIELD_S = StringDecoder.decipher(new byte[]{}, 115);
        public static String KEY_NETWORK_TYPE = StringDecoder.decipher(new byte[]{}, 61);
        public static String KEY_FIELD_U = StringDecoder3.decrypt(new byte[]{}, 190);
        public static String KEY_PLUGIN_ID = StringDecoder3.decrypt(new byte[]{}, 2);
        public static String KEY_FIELD_W = StringDecoder.decipher(new byte[]{}, 49);
        public static String KEY_VERSION_NAME = StringDecoder3.decrypt(new byte[]{}, 106);
        public static String KEY_VERSION_CODE = StringDecoder.decipher(new byte[]{}, 244);

        public static String KEY_FIELD_Z = StringDecoder3.decrypt(new byte[]{}, 250);
        public static String KEY_MODE = StringDecoder3.decrypt(new byte[]{}, 241);
        public static String KEY_FIELD_B = StringDecoder.decipher(new byte[]{}, 199);
        public static String KEY_DEBUG = StringDecoder3.decrypt(new byte[]{}, 44);
        public static String KEY_FIELD_UPPER_D = StringDecoder3.decrypt(new byte[]{}, 161);
        public static String KEY_FIELD_UPPER_E = StringDecoder.decipher(new byte[]{}, 98);
        public static String KEY_IS_AD = StringDecoder.decipher(new byte[]{}, 217);
        public static String KEY_IS_LOCAL = StringDecoder.decipher(new byte[]{}, 119);

        public static String KEY_FIELD_UPPER_H = StringDecoder3.decrypt(new byte[]{}, 9);
        public static String KEY_FIELD_UPPER_I = StringDecoder3.decrypt(new byte[]{}, 199);
        public static String KEY_RECORDS = StringDecoder3.decrypt(new byte[]{}, 0);
    }

    /**
     * Copies every builder field. The data JSONObject is assigned by reference, not copied, so
     * later edits through the builder's reference also show up in this event.
     */
    private EventData(EventBuilder eventBuilder) {
        this.timestamp = eventBuilder.timestamp;
        this.eventName = eventBuilder.eventName;
        this.pluginId = eventBuilder.pluginId;
        this.appId = eventBuilder.appId;
        this.type = eventBuilder.type;
        this.data = eventBuilder.data;
        this.createTime = eventBuilder.createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns true only when data is non-null, contains both required keys, and the event name and
     * plugin id are non-empty. The app id is not checked. Any exception from the lookups is logged
     * and treated as invalid, so this method never throws.
     */
    public boolean isValid() {
        try {
            if (data != null && data.has(StringDecoder.decipher(new byte[]{}, 247)) && data.has(StringDecoder.decipher(new byte[]{}, 17))
                    && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(pluginId)) {
                return true;
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decipher(new byte[]{}, 100), StringDecoder.decipher(new byte[]{}, 223), e);
        }
        return false;
    }

    /**
     * Leaves every field at its default (null references, zero times, type TYPE_NORMAL) for
     * setter-based construction.
     */
    public EventData() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public static JSONObject buildJson(String eventName, Configuration configuration, OneTrack.IEventHook commonEventHook, EventExtras eventExtras, boolean isLocal, boolean isAdEvent) throws JSONException {
        // The empty plugin id makes putPluginId use configuration.getPluginId().
        return buildJson(eventName, configuration, commonEventHook, "", eventExtras, isLocal, isAdEvent);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Each setter returns this so calls chain. Fields never set keep their defaults, so an event
     * built without setData has null data and fails isValid.
     */
    public static class EventBuilder {
        private long timestamp;
        private String pluginId;
        private String appId;
        private String eventName;
        private int type;
        private long createTime;
        private JSONObject data;

        public EventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventBuilder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventBuilder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        public EventData build() {
            // Each call creates a new EventData from the builder's current state, so one builder
            // can produce several events.
            return new EventData(this);
        }
    }

    /**
     * Starts from an empty object and puts the event name first. For non-local events it then adds
     * identifiers, session id, plugin id, app version and field Z. Fields after that block are
     * added in every case. Example: with isLocal true, the result has no session, plugin, version
     * or device-id keys, but it still has model, brand, timestamp, app id and channel. eventExtras
     * must be non-null, because getFieldUpperD is called on it without a check.
     */
    public static JSONObject buildJson(String eventName,
                                       Configuration config,
                                       OneTrack.IEventHook commonEventHook,
                                       String pluginId,
                                       EventExtras eventExtras,
                                       boolean isLocal,
                                       boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, eventName);

        if (!isLocal) {
            // a region given by the system takes precedence over the configured one
            if (SystemInfo.useSystemRegion() ? SystemInfo.isInternational() : config.isInternational()) {
                // The recommend id is added only for events the hook marks, only if a hook was
                // given, and only if DeviceUtil.getGaid returns a non-empty value.
                if (commonEventHook != null && commonEventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                // Non-international events carry the IMEI and OAID values. If either getter
                // returns null, org.json's put removes the key instead of storing a null.
                json.put(EventKeys.KEY_IMEI, DeviceUtil.getFirstImei(context));
                json.put(EventKeys.KEY_OAID, OaidHelper.getInstance().getOaid(context));
            }

            json.put(EventKeys.KEY_SESSION_ID, SessionUtil.getInstance().getSessionId());
            putPluginId(json, config, pluginId);
            putAppVersion(json, context);
            json.put(EventKeys.KEY_FIELD_Z, SystemInfo.getFieldZ());
        }

        json.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getManufacturer());
        json.put(EventKeys.KEY_FIELD_J, StringDecoder3.decrypt(new byte[]{}, 141));
        json.put(EventKeys.KEY_FIELD_K, SystemInfo.getFieldK());
        json.put(EventKeys.KEY_FIELD_L, SystemInfo.getFieldL());
        json.put(EventKeys.KEY_FIELD_M, SystemInfo.getFieldM());
        json.put(EventKeys.KEY_FIELD_O, AppContext.getFieldO());
        // Uses the wall-clock time at build, not the event's own time; the EventParams overload
        // uses params.getTimestamp() instead.
        json.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.KEY_FIELD_S, SystemInfo.getFieldS());
        json.put(EventKeys.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_FIELD_U, SystemInfo.getFieldU());
        json.put(EventKeys.KEY_FIELD_W, StringDecoder.decipher(new byte[]{}, 131));

        // Ad events report the configured ad-event app id instead of the regular app id.
        if (isAdEvent) {
            json.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            json.put(EventKeys.KEY_APP_ID, config.getAppId());
        }
        json.put(EventKeys.KEY_IS_AD, isAdEvent);
        json.put(EventKeys.KEY_FIELD_P, AppContext.getFieldP());

        // A null or empty configured channel falls back to a fixed default.
        String channelId = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : StringDecoder.decipher(new byte[]{}, 190);
        json.put(EventKeys.KEY_CHANNEL, channelId);

        // A missing mode is reported as OneTrack.Mode.APP.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.KEY_MODE, mode.getType());

        // The key bytes come from String.getBytes with the platform default charset before
        // encoding.
        json.put(EventKeys.KEY_FIELD_B, EncodingUtils.encode(AppInfo.getMd5Key().getBytes()));

        // The debug flag is written only in debug mode. Otherwise the key is absent rather than
        // false.
        if (TrackLogger.debugMode) {
            json.put(EventKeys.KEY_DEBUG, true);
        }

        json.put(EventKeys.KEY_FIELD_UPPER_D, eventExtras.getFieldUpperD());
        json.put(EventKeys.KEY_FIELD_UPPER_E, DeviceUtil.getFieldUpperE());
        json.put(EventKeys.KEY_IS_LOCAL, isLocal);

        return json;
    }

    /**
     * Same layout as the String overload, but the name, timestamp, app id, channel and version
     * come from params. The plugin id always comes from config, KEY_IS_AD is written without
     * changing which app id is used, and KEY_FIELD_UPPER_I is added at the end.
     */
    public static JSONObject buildJson(EventParams params,
                                       Configuration config,
                                       OneTrack.IEventHook commonEventHook,
                                       EventExtras eventExtras,
                                       boolean isLocal,
                                       boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, params.getEventName());

        if (!isLocal) {
            // a region given by the system takes precedence over the configured one
            if (SystemInfo.useSystemRegion() ? SystemInfo.isInternational() : config.isInternational()) {
                if (commonEventHook != null && commonEventHook.isRecommendEvent(params.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, gaid);
                    }
                }
            } else {
                json.put(EventKeys.KEY_IMEI, DeviceUtil.getFirstImei(context));
                json.put(EventKeys.KEY_OAID, OaidHelper.getInstance().getOaid(context));
            }

            json.put(EventKeys.KEY_SESSION_ID, SessionUtil.getInstance().getSessionId());
            // This overload has no caller-supplied plugin id, so it never goes through
            // putPluginId's override.
            json.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());

            // Version fields are written only when params supplies both. There is no fallback to
            // AppInfo as in putAppVersion.
            if (!TextUtils.isEmpty(params.getVersionName()) && !TextUtils.isEmpty(params.getVersionCode())) {
                json.put(EventKeys.KEY_VERSION_NAME, params.getVersionName());
                json.put(EventKeys.KEY_VERSION_CODE, params.getVersionCode());
            }
            json.put(EventKeys.KEY_FIELD_Z, SystemInfo.getFieldZ());
        }
        json.put(EventKeys.KEY_IS_AD, isAdEvent);
        json.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.KEY_DEVICE_BRAND, DeviceUtil.getManufacturer());
        json.put(EventKeys.KEY_FIELD_J, StringDecoder.decipher(new byte[]{}, 61));
        json.put(EventKeys.KEY_FIELD_K, SystemInfo.getFieldK());
        json.put(EventKeys.KEY_FIELD_L, SystemInfo.getFieldL());
        json.put(EventKeys.KEY_FIELD_M, SystemInfo.getFieldM());
        json.put(EventKeys.KEY_FIELD_O, AppContext.getFieldO());
        // The event's own timestamp, so events recorded earlier keep their original time.
        json.put(EventKeys.KEY_TIMESTAMP, params.getTimestamp());
        json.put(EventKeys.KEY_FIELD_S, SystemInfo.getFieldS());
        json.put(EventKeys.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_FIELD_U, SystemInfo.getFieldU());
        json.put(EventKeys.KEY_FIELD_W, StringDecoder3.decrypt(new byte[]{}, 56));

        // The app id comes from params whether or not isAdEvent is set.
        json.put(EventKeys.KEY_APP_ID, params.getAppId());
        json.put(EventKeys.KEY_FIELD_P, AppContext.getFieldP());

        // A null or empty channel in params falls back to a fixed default.
        String channelId = !TextUtils.isEmpty(params.getChannel()) ? params.getChannel() : StringDecoder3.decrypt(new byte[]{}, 82);
        json.put(EventKeys.KEY_CHANNEL, channelId);

        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.KEY_MODE, mode.getType());

        json.put(EventKeys.KEY_FIELD_B, EncodingUtils.encode(AppInfo.getMd5Key().getBytes()));

        if (TrackLogger.debugMode) {
            json.put(EventKeys.KEY_DEBUG, true);
        }

        json.put(EventKeys.KEY_FIELD_UPPER_D, eventExtras.getFieldUpperD());
        json.put(EventKeys.KEY_FIELD_UPPER_E, DeviceUtil.getFieldUpperE());
        json.put(EventKeys.KEY_IS_LOCAL, isLocal);
        json.put(EventKeys.KEY_FIELD_UPPER_I, StringDecoder.decipher(new byte[]{}, 214));

        return json;
    }

    /**
     * Writes both version keys or neither. If either the name or the code is empty, no version is
     * reported at all.
     */
    private static void putAppVersion(JSONObject json, Context context) throws JSONException {
        String appVersionName = AppInfo.getVersionName();
        String appVersionCode = AppInfo.getVersionCode();
        if (!TextUtils.isEmpty(appVersionName) && !TextUtils.isEmpty(appVersionCode)) {
            json.put(EventKeys.KEY_VERSION_NAME, appVersionName);
            json.put(EventKeys.KEY_VERSION_CODE, appVersionCode);
        }
    }

    /**
     * A non-empty argument overrides the configured plugin id. Null or "" uses
     * configuration.getPluginId().
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }
}
