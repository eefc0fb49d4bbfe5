/*
 * Holds one batch of event JSON items with their row ids, and flags whether it is the final batch.
 */
package com.xiaomi.onetrack.database;

import java.util.ArrayList;

import org.json.JSONArray;

public class EventBatch {
    public final JSONArray items;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray items, int count, ArrayList<Long> ids, boolean isLast) {
        this.items = items;
        this.ids = ids;
        this.isLast = isLast;
    }
}
