package com.xiaomi.onetrack.database;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One batch read from the event cache: the events, their row ids, and whether it is the last.
 */
public class EventBatch {
    public final JSONArray items;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray items, int count, ArrayList<Long> ids, boolean isLast) {
        this.items = items;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
