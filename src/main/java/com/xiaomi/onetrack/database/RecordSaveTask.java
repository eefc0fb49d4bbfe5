/*
 * Saves one event: it writes the event through EventCache, queues it on EventDatabase
 * asynchronously, logs its app id and data, then asks EventUploader to schedule an upload for the
 * event's type.
 */
package com.xiaomi.onetrack.database;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.util.TrackLogger;

public class RecordSaveTask implements Runnable {
    public final EventData event;
    public final EventCache store;

    public RecordSaveTask(EventCache store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventCache.write(store, event);
            EventDatabase.getInstance().enqueueAsync(event);
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 234), StringDecoder3.decode(new byte[]{}, 215) + event.getAppId() +
                    StringDecoder.decode(new byte[]{}, 29) + event.getData().toString());

            // This is reached only if the write, the enqueue and the log did not throw. Any
            // exception in those steps is logged as an error, and no upload is scheduled.
            EventUploader.getInstance().scheduleUpload(event.getType(), false);
        } catch (Exception ex) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 64), StringDecoder3.decode(new byte[]{}, 170), ex);
        }
    }
}
