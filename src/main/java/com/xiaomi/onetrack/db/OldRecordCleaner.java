package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.TrackLogger;

import java.util.Calendar;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class OldRecordCleaner implements Runnable
{
    public final EventDatabase dbHelper;
    
    public OldRecordCleaner(final EventDatabase dbHelper) {
        this.dbHelper = dbHelper;
    }
    
    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(this.dbHelper)) {
            Cursor query = null;
            try {
               final SQLiteDatabase writableDatabase = EventDatabase.getHelper(this.dbHelper).getWritableDatabase();
                // Cutoff: midnight, seven days ago
                final Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                instance.set(6, instance.get(6) - 7);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                final long timeInMillis = instance.getTimeInMillis();
                String[] projection = new String[0];
                String selection = StringDecoder3.decode(new byte[0], 152);
                String[] selectionArgs = { Long.toString(timeInMillis) };
                query = writableDatabase.query(StringDecoder.decode(new byte[0], 26), projection, selection, selectionArgs, null, null, StringDecoder.decode(new byte[0], 233));
                if (query.getCount() != 0) {
                    final int delete = writableDatabase.delete(StringDecoder.decode(new byte[0], 25), selection, selectionArgs);
                    TrackLogger.info(StringDecoder.decode(new byte[0], 121), StringDecoder3.decode(new byte[0], 87) + delete);
                }
                if (TrackLogger.debugMode) {
                    TrackLogger.info(StringDecoder.decode(new byte[0], 42), StringDecoder3.decode(new byte[0], 220) + this.dbHelper.count());
                }
            }
            catch (Exception ex) {
                TrackLogger.error(StringDecoder.decode(new byte[0], 64), StringDecoder.decode(new byte[0], 56) + ex);
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }
}
