/*
 * Walks the array in a config payload and checks each named service against CloudConfigStore's
 * stored version, CloudControl.shouldRequest and CloudControl's map of scheduled services. An
 * eligible service gets a message with what 0 and the service name, posted to CloudControl's
 * handler after a random delay. The service is then marked as scheduled. While that mark stays
 * true, later runs skip the service.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.TrackLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * Walks the entries of a config payload and schedules a delayed message for each service
 * whose new version is above the stored one and that has not been scheduled yet.
 */
public final class DelayedMessageTask implements Runnable {
    /**
     * Must not be null, since run reads from it without a check.
     */
    public final JSONObject payload;

    public DelayedMessageTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 1), AltStringDecoder.decode(new byte[]{}, 216));
        // A missing array means the task does nothing beyond logging.
        JSONArray items = payload.optJSONArray(StringDecoder.decode(new byte[]{}, 188));
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Items that are not objects yield an empty service name and are skipped below.
                String service = item == null ? "" : item.optString(AltStringDecoder.decode(new byte[]{}, 122));
                TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 196) + service);
                if (!TextUtils.isEmpty(service)) {
                    int version = item == null ? 0 : item.optInt(StringDecoder.decode(new byte[]{}, 253));
                    int storedVersion = CloudConfigStore.getInstance().getConfigVersion(service);
                    boolean shouldRequest = CloudControl.shouldRequest(service);
                    // containsKey is checked first so that get on an absent key is never unboxed.
                    // Only a mapping to true counts as scheduled.
                    boolean isScheduled = CloudControl.getScheduledServices().containsKey(service) && CloudControl.getScheduledServices().get(service);
                    TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 75), AltStringDecoder.decode(new byte[]{}, 176) + storedVersion
                            + AltStringDecoder.decode(new byte[]{}, 119) + version
                            + StringDecoder.decode(new byte[]{}, 47) + shouldRequest
                            + StringDecoder.decode(new byte[]{}, 195) + isScheduled);
                    // With stored version 3, a new version 4 is scheduled, while 3 or a missing
                    // version (read as 0) is skipped.
                    if (version > 0 && version > storedVersion && shouldRequest && !isScheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = service;
                        // Random delay of up to 30 minutes.
                        long delay = (long) (30 * 60 * 1000 * Math.random());
                        TrackLogger.debug(StringDecoder.decode(new byte[]{}, 73), AltStringDecoder.decode(new byte[]{}, 203) + delay + AltStringDecoder.decode(new byte[]{}, 200));
                        CloudControl.getHandler().sendMessageDelayed(message, delay);
                        // Marking the service after posting means a second run before the message
                        // is handled does not schedule it again.
                        CloudControl.getScheduledServices().put(service, true);
                    }
                }
            }
        }
    }
}
