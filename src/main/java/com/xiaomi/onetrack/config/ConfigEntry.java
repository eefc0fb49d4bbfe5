/*
 * Holds one cloud configuration record in public fields that callers fill directly, and toString
 * joins each field after a label string, quoting the event name, value and extras.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class ConfigEntry {
    public String eventName;
    /**
     * QueryRecordTask derives this from the extras through CloudConfigStore.getPercent rather than
     * reading it from a column of its own.
     */
    public long sampleRate;
    public long expireTime;
    public JSONObject extras;
    public String value;

    @Override
    public String toString() {
        return StringDecoder3.decrypt(new byte[]{}, 208) + eventName + '\'' +
                StringDecoder3.decrypt(new byte[]{}, 17) + sampleRate +
                StringDecoder3.decrypt(new byte[]{}, 175) + expireTime +
                StringDecoder3.decrypt(new byte[]{}, 227) + value + '\'' +
                StringDecoder.decipher(new byte[]{}, 111) + extras + '\'' +
                '}';
    }
}
