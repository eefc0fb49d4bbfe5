package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.db.model.EventBatch;
import com.xiaomi.onetrack.db.model.EventRecord;

public class InsertTask implements Runnable {
    public final EventDatabase database;
    public final EventData event;

    public InsertTask(EventDatabase database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getRecords() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getRecords()) {
            EventDatabase.insert(database, record);
        }
    }
}
