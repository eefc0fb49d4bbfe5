package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.TrackLogger;

import app.decoder.decoder.strings.strings.StringDecoder3;

public class EventRecord
{
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_UPLOADED = 1;
    public static final int STATUS_FAILED = 2;
    private static final String NULL_STRING = null;
    private String data;
    private String eventName;
    private String extra;
    private int retryCount;
    private long timestamp;
    private int type;
    private String url;
    private int id;
    
    public EventRecord() {
        this.data = "";
        this.extra = "";
        this.url = "";
        this.retryCount = 0;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String getEventName() {
        return this.eventName;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public String getData() {
        return this.data;
    }
    
    public String getExtra() {
        return this.extra;
    }
    
    public int getRetryCount() {
        return this.retryCount;
    }
    
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.data) && !TextUtils.isEmpty(this.extra);
        }
        catch (Exception ex) {
            TrackLogger.info(StringDecoder3.decode(new byte[0], 146), StringDecoder3.decode(new byte[0], 204) + ex.getMessage());
            return false;
        }
    }
    
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }
    
    public void setData(final String data) {
        this.data = data;
    }
    
    public void setExtra(final String extra) {
        this.extra = extra;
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
