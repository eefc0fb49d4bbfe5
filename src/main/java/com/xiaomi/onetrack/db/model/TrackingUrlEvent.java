/*
 * Builds an event from a JSON string and expands the URL array inside one of its nested objects
 * into EventRecord entries, one per non-empty URL. Each entry copies the event's name, app id,
 * plugin id and creation time. The constructor parses records first and only then strips the array
 * key from that nested object. Any failure is logged and leaves the event partly filled, with
 * records possibly null.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.CloudConfigStore;
import com.xiaomi.onetrack.util.TrackLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class TrackingUrlEvent extends EventData
{
    private static final String NULL_TAG = null;
    private List<EventRecord> records;
    
    public TrackingUrlEvent(final String eventName, final String pluginId, final String appId, final String json) {
        this.records = null;
        try {
            this.setEventName(eventName);
            this.setAppId(appId);
            this.setPluginId(pluginId);
            this.setCreateTime(System.currentTimeMillis());
            // If the string is not valid JSON the catch below runs, so name, ids and create time
            // are kept but data, type and records are never assigned here.
            final JSONObject jsonObject = new JSONObject(json);
            final JSONObject recordsJson = jsonObject.optJSONObject(StringDecoder3.decode(new byte[0], 213));
            this.setData(jsonObject);
            // Type comes from cloud config for this event and app, with 0 passed as the default.
            this.setType(CloudConfigStore.getInstance().getIntValue(eventName, appId, StringDecoder.decode(new byte[0], 108), 0));
            this.parseRecords(recordsJson);
            // Must follow parseRecords, since removing the key first would leave nothing to parse.
            this.removeRecordsKey(recordsJson);
        }
        catch (Exception ex) {
            TrackLogger.warn(StringDecoder3.decode(new byte[0], 77), StringDecoder.decode(new byte[0], 187) + ex.toString());
        }
    }
    
    private void removeRecordsKey(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has(EventData.EventKeys.KEY_RECORDS)) {
            jsonObject.remove(EventData.EventKeys.KEY_RECORDS);
        }
    }
    
    public List<EventRecord> getRecords() {
        return this.records;
    }
    
    public void parseRecords(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            final JSONArray urls = jsonObject.optJSONArray(EventData.EventKeys.KEY_RECORDS);
            // A missing or empty array leaves records null; an array of only empty strings yields
            // an empty list instead.
            if (urls != null && urls.length() > 0) {
                final ArrayList<EventRecord> urlRecords = new ArrayList<EventRecord>();
                for (int i = 0; i < urls.length(); ++i) {
                    String url = urls.optString(i);
                    if (!TextUtils.isEmpty(url)) {
                        // Certain entries get a random UUID appended to make them unique
                        if (url.contains(StringDecoder3.decode(new byte[0], 60)) && !url.contains(StringDecoder3.decode(new byte[0], 33))) {
                            if (url.contains(StringDecoder.decode(new byte[0], 107))) {
                                url = url + StringDecoder3.decode(new byte[0], 132) + UUID.randomUUID().toString();
                            }
                            else {
                                url = url + StringDecoder3.decode(new byte[0], 8) + UUID.randomUUID().toString();
                            }
                        }
                        final EventRecord eventRecord = new EventRecord();
                        eventRecord.setEventName(this.getEventName());
                        eventRecord.setAppId(this.getAppId());
                        eventRecord.setTimestamp(this.getCreateTime());
                        eventRecord.setPluginId(this.getPluginId());
                        eventRecord.setUrl(url);
                        urlRecords.add(eventRecord);
                    }
                }
                // The list is assigned only after the loop, so an exception midway discards the
                // partial results and records keeps its previous value.
                this.records = urlRecords;
            }
        }
        catch (Throwable t) {
            TrackLogger.info(StringDecoder.decode(new byte[0], 138), StringDecoder.decode(new byte[0], 87) + t.getMessage());
        }
    }
}
