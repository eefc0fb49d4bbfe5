/*
 * Runnable that purges event rows older than midnight seven days back. Under the helper's lock it
 * queries with the cutoff as the single selection argument, and deletes with the same selection
 * only when rows match. In debug mode it then logs the remaining count. Failures are logged and
 * swallowed, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.TrackLogger;

import java.util.Calendar;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class OldRecordCleaner implements Runnable
{
    public final EventDatabase database;
    
    public OldRecordCleaner(final EventDatabase database) {
        this.database = database;
    }
    
    @Override
    public void run() {
        // Holding the helper's monitor for the whole run makes any other block synchronized on the
        // same helper wait until the purge finishes.
        synchronized (EventDatabase.getHelper(this.database)) {
            Cursor cursor = null;
            try {
               final SQLiteDatabase writableDatabase = EventDatabase.getHelper(this.database).getWritableDatabase();
                // Cutoff: midnight, seven days ago
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient, so a negative day rolls back into the previous year: on
                // January 3 at 14:25 this yields December 27, and the lines below then reset the
                // clock to 00:00:00.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                final long cutoffTime = calendar.getTimeInMillis();
                String[] projection = new String[0];
                String selection = StringDecoder3.decode(new byte[0], 152);
                String[] selectionArgs = { Long.toString(cutoffTime) };
                cursor = writableDatabase.query(StringDecoder.decode(new byte[0], 26), projection, selection, selectionArgs, null, null, StringDecoder.decode(new byte[0], 233));
                if (cursor.getCount() != 0) {
                    // The delete reuses the query's selection and arguments, so it removes exactly
                    // the rows that made the count non-zero.
                    final int deletedRows = writableDatabase.delete(StringDecoder.decode(new byte[0], 25), selection, selectionArgs);
                    TrackLogger.info(StringDecoder.decode(new byte[0], 121), StringDecoder3.decode(new byte[0], 87) + deletedRows);
                }
                if (TrackLogger.debugMode) {
                    TrackLogger.info(StringDecoder.decode(new byte[0], 42), StringDecoder3.decode(new byte[0], 220) + this.database.count());
                }
            }
            catch (Exception ex) {
                TrackLogger.error(StringDecoder.decode(new byte[0], 64), StringDecoder.decode(new byte[0], 56) + ex);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
