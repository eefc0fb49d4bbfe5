/*
 * Builds an EventData from raw strings. It sets the name and ids, stamps the creation time with
 * the current time, parses logData as JSON, and reads the event type from CloudConfigStore with
 * TYPE_REALTIME as the default. A failure in any step is logged and the remaining steps are
 * skipped. For example, malformed logData leaves data null and type at 0, so isValid returns
 * false.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.CloudConfigStore;
import com.xiaomi.onetrack.util.TrackLogger;

import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class TrackEvent extends EventData {
    private static final String TAG = null;

    public TrackEvent(String eventName, String pluginId, String appId, String logData) {
        try {
            setEventName(eventName);
            setAppId(appId);
            setPluginId(pluginId);
            setCreateTime(System.currentTimeMillis());
            setData(new JSONObject(logData));
            setType(CloudConfigStore.getInstance().getIntValue(eventName, appId, StringDecoder.decipher(new byte[]{}, 16), EventData.TYPE_REALTIME));
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decrypt(new byte[]{}, 67), StringDecoder.decipher(new byte[]{}, 233) + e.toString());
        }
    }

}
