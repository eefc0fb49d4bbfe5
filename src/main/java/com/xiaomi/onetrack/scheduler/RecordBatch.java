package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.db.model.EventRecord;

import java.util.List;

public class RecordBatch {
    public final List<EventRecord> records;
    public final boolean isLast;

    public RecordBatch(int count, List<EventRecord> records, boolean isLast) {
        this.records = records;
        this.isLast = isLast;
    }
}
