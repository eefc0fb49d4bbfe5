/*
 * Deletes rows older than a cutoff from an event-cache table, then records whether the cache is
 * now empty. The whole run holds the lock on the cache's database helper, so it cannot interleave
 * with other code that synchronizes on that helper. The cutoff is midnight at the start of the day
 * seven days ago. Any exception is logged as a warning, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.util.TrackLogger;

public class CleanupTask implements Runnable {

    public final EventCache cache;

    public CleanupTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getDbHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = EventCache.getDbHelper(cache).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // For example, a run at 15:30 on day 20 of the year gives 00:00:00 on day 13.
                // Calendar is lenient by default, so on day 3 the result rolls back into the
                // previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoffTime = calendar.getTimeInMillis();
                String whereClause = StringDecoder3.decode(new byte[]{}, 10);
                String[] whereArgs = {Long.toString(cutoffTime)};
                cursor = database.query(StringDecoder.decode(new byte[]{}, 234), new String[]{},
                        whereClause, whereArgs, null, null,
                        StringDecoder3.decode(new byte[]{}, 174));
                // The query only checks whether any row matches; the delete reuses the same clause
                // and argument and runs only when one does.
                if (cursor.getCount()!=0) {
                    int deletedRows = database.delete(StringDecoder3.decode(new byte[]{}, 82), whereClause, whereArgs);
                    TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 111), StringDecoder3.decode(new byte[]{}, 69) + deletedRows);
                }
                // The count is read after the delete, so the empty flag reflects the rows that
                // remain.
                long eventCount = EventCache.getInstance().queryEventCount();
                UploadControl.setCacheEmpty(eventCount == 0L);
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 166), StringDecoder3.decode(new byte[]{}, 49) + eventCount);

            } catch (Exception exception) {
                TrackLogger.warn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 242) + exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
