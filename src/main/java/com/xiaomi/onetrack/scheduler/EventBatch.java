package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.db.model.EventRecord;

import java.util.List;

/**
 * One batch of due records read from the event database, and whether it is the last.
 */
public class EventBatch {
    public final int count;
    public final List<EventRecord> records;
    public final boolean isLast;

    public EventBatch(int count, List<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
