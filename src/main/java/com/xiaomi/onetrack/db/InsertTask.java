package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.db.model.TrackingUrlEvent;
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
        if (!(event instanceof TrackingUrlEvent) || ((TrackingUrlEvent) event).getRecords() == null) {
            return;
        }
        for (EventRecord record : ((TrackingUrlEvent) event).getRecords()) {
            EventDatabase.insert(database, record);
        }
    }
}
