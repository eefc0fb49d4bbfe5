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
 * whose new value is above the stored one and that has not been scheduled yet.
 */
public final class DelayedMessageTask implements Runnable {
    public final JSONObject payload;

    public DelayedMessageTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 1), AltStringDecoder.decode(new byte[]{}, 216));
        JSONArray events = payload.optJSONArray(StringDecoder.decode(new byte[]{}, 188));
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                String service = event == null ? "" : event.optString(AltStringDecoder.decode(new byte[]{}, 122));
                TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 196) + service);
                if (!TextUtils.isEmpty(service)) {
                    int frequency = event == null ? 0 : event.optInt(StringDecoder.decode(new byte[]{}, 253));
                    int oldFrequency = CloudConfigStore.getInstance().getConfigInt(service);
                    boolean shouldRequest = CloudControl.shouldRequest(service);
                    boolean isUsed = CloudControl.getEnabledMap().containsKey(service) && CloudControl.getEnabledMap().get(service);
                    TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 75), AltStringDecoder.decode(new byte[]{}, 176) + oldFrequency
                            + AltStringDecoder.decode(new byte[]{}, 119) + frequency
                            + StringDecoder.decode(new byte[]{}, 47) + shouldRequest
                            + StringDecoder.decode(new byte[]{}, 195) + isUsed);
                    if (frequency > 0 && frequency > oldFrequency && shouldRequest && !isUsed) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = service;
                        // Random delay of up to 30 minutes.
                        long delay = (long) (30 * 60 * 1000 * Math.random());
                        TrackLogger.debug(StringDecoder.decode(new byte[]{}, 73), AltStringDecoder.decode(new byte[]{}, 203) + delay + AltStringDecoder.decode(new byte[]{}, 200));
                        CloudControl.getHandler().sendMessageDelayed(message, delay);
                        CloudControl.getEnabledMap().put(service, true);
                    }
                }
            }
        }
    }
}
