/*
 * Mutable bean describing one URL to report for an event: name, plugin and app ids, URL, type,
 * timestamp, retry count and id, with isValid deciding whether it has enough to send.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.TrackLogger;

import app.decoder.decoder.strings.strings.StringDecoder3;

public class EventRecord
{
    /**
     * Status codes 0, 1 and 2 are exposed for callers; nothing in this class reads or sets them.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_UPLOADED = 1;
    public static final int STATUS_FAILED = 2;
    private static final String NULL_STRING = null;
    private String eventName;
    private String url;
    private String pluginId;
    private int retryCount;
    private long timestamp;
    private int type;
    private String appId;
    private int id;
    
    /**
     * Name, plugin and app id start empty while url starts null, so a fresh record fails isValid
     * until url, event name and plugin id are all set to non-empty values.
     */
    public EventRecord() {
        this.eventName = "";
        this.pluginId = "";
        this.appId = "";
        this.retryCount = 0;
    }
    
    public String getAppId() {
        return this.appId;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public String getEventName() {
        return this.eventName;
    }
    
    public String getPluginId() {
        return this.pluginId;
    }
    
    public int getRetryCount() {
        return this.retryCount;
    }
    
    /**
     * TextUtils.isEmpty treats null and "" alike; app id, type and timestamp are not checked, so a
     * record with an empty app id can still be valid.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.pluginId);
        }
        catch (Exception ex) {
            TrackLogger.info(StringDecoder3.decode(new byte[0], 146), StringDecoder3.decode(new byte[0], 204) + ex.getMessage());
            return false;
        }
    }
    
    public void setAppId(final String appId) {
        this.appId = appId;
    }
    
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }
    
    public void setPluginId(final String pluginId) {
        this.pluginId = pluginId;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
    
    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
    
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }
}
