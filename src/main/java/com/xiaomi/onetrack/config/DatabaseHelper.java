/*
 * Opens a SQLite database at version 1 under a name from StringDecoder. When the file is first
 * created, onCreate runs one SQL statement and writes a debug log. onUpgrade is empty, so a
 * version change leaves the schema as it is.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * SQLite helper that creates its table when the database is first opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for existing files, and since onUpgrade
     * does nothing, schema changes need steps there.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_EVENT = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_EXTRA=null;
    public static final String COLUMN_TAG = null;

    private static final String CREATE_TABLE_SQL = null;

    /**
     * Creates the database helper.
     *
     * @param context application context
     */
    public DatabaseHelper(Context context) {
        // The null factory selects the default cursor factory. The file is only opened or created
        // on the first getReadableDatabase or getWritableDatabase call.
        super(context, StringDecoder.decode(new byte[]{}, 254), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, not on every open.
        db.execSQL(AltStringDecoder.decode(new byte[]{}, 190));
        Log.d(AltStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 3));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade steps.
    }
}
