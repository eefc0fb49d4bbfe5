/*
 * Loads one configuration record by id from the CloudConfigStore database and turns the first
 * matching row into a ConfigEntry; call delegates to queryRecord so the lookup can be submitted to
 * an executor. Event name, value and expiry are copied from columns, extras are parsed as JSON,
 * and the sample rate is derived from those extras. Every exit closes the cursor first and logs
 * close failures instead of throwing them.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.TrackLogger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class QueryRecordTask implements Callable {
    public final CloudConfigStore store;
    public final String recordId;

    public QueryRecordTask(CloudConfigStore store, String recordId) {
        this.store = store;
        this.recordId = recordId;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    /**
     * Returns null when no row matches or when any Exception occurs during the query or parsing;
     * only a Throwable that is not an Exception, such as an Error, reaches the caller.
     */
    public ConfigEntry queryRecord() throws Exception {
        Cursor cursor = null;
        ConfigEntry record = null;

        try {
            String selection = StringDecoder.decipher(new byte[]{}, 130);
            cursor = CloudConfigStore.getDbHelper(store).getWritableDatabase().query(StringDecoder3.decrypt(new byte[]{}, 238), null, selection, new String[]{recordId}, null,
                    null, null);
            int colEvent = cursor.getColumnIndex(StringDecoder3.decrypt(new byte[]{}, 113));
            int colExt = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 28));
            int colValue = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 230));
            int colExpire = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 4));
            // Only the first matching row is read; any further rows with the same id are ignored.
            if (cursor.moveToNext()) {
                record = new ConfigEntry();
                record.eventName = cursor.getString(colEvent);
                String extJson = cursor.getString(colExt);
                // A null or empty extras column leaves extras null, and that null is what gets
                // passed to getPercent.
                if (!TextUtils.isEmpty(extJson)) {
                    // Malformed JSON throws JSONException, which the first catch turns into a null
                    // result.
                    record.extras = new JSONObject(extJson);
                }

                record.sampleRate = CloudConfigStore.getPercent(record.extras);
                record.value = cursor.getString(colValue);
                record.expireTime = cursor.getLong(colExpire);
            }
        } catch (Exception e) {
            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 113), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    TrackLogger.log(StringDecoder.decipher(new byte[]{}, 46), StringDecoder3.decrypt(new byte[]{}, 66));
                }
            }
            return null;
        } catch (Throwable t) {
            // Because Exception is caught first, this branch only sees Errors and similar
            // Throwables, which are rethrown after the cursor is closed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    TrackLogger.log(StringDecoder.decipher(new byte[]{}, 161), StringDecoder.decipher(new byte[]{}, 29));
                }
            }
            throw t;
        }

        // Each outcome logs its own message when closing the cursor fails
        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    TrackLogger.log(StringDecoder.decipher(new byte[]{}, 14), StringDecoder.decipher(new byte[]{}, 241));
                }
            }
            return record;
        }

        // Reached when the query succeeded but returned no rows.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception closeError) {
                TrackLogger.log(StringDecoder3.decrypt(new byte[]{}, 209), StringDecoder.decipher(new byte[]{}, 169));
            }
        }
        return null;
    }
}
