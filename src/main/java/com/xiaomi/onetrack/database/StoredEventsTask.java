/*
 * Replays stored events on the executor thread: it loads today's entries, hands each name and
 * value to the callback, then deletes every log file. The loading flag is cleared at the end even
 * when a step throws, which lets loadAsync schedule a replay again.
 */
package com.xiaomi.onetrack.database;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.TrackLogger;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public final class StoredEventsTask
implements Runnable {
    public final EventCallback callback;

    public StoredEventsTask(EventCallback eventCallback) {
        this.callback = eventCallback;
    }

    @Override
    public void run() {
        List<JSONObject> list;
        try {
            list = EventFileStore.load();
            // load returns null when today's file is absent, so a null list and an empty list both
            // skip the callback loop.
            if (list != null && list.size() > 0) {
                for (JSONObject entry : list) {
                    String eventName = entry.optString(StringDecoder.decode(new byte[]{}, 168));
                    String eventValue = entry.optString(StringDecoder3.decode(new byte[]{}, 61));
                    this.callback.onEvent(eventName, eventValue);
                }
            }
            // Runs only if no callback threw; after a failure nothing is deleted, so the same
            // entries can be replayed later.
            EventFileStore.cleanUp(true);
        }
        catch (Exception exception) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 41), StringDecoder3.decode(new byte[]{}, 206) + exception.toString());
        }
        // Placed outside the try, so it runs both after success and after a caught exception.
        EventFileStore.setLoading(false);
    }
}
