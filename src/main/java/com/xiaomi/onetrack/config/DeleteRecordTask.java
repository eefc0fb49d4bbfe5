/*
 * Deletes the stored configuration rows that match one record id, packaged as a Runnable so a
 * caller can hand it to a thread or an executor.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class DeleteRecordTask implements Runnable {
    public final CloudConfigStore store;
    public final String recordId;

    public DeleteRecordTask(CloudConfigStore store, String recordId) {
        this.store = store;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            // The id goes in as a selection argument, not as part of the selection text; any
            // exception, including a failed database open, is printed and swallowed, so the caller
            // gets no signal when nothing was deleted.
            SQLiteDatabase database = CloudConfigStore.getDbHelper(store).getWritableDatabase();
            String selection = StringDecoder.decipher(new byte[]{}, 173);
            database.delete(StringDecoder3.decrypt(new byte[]{}, 104), selection, new String[]{recordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
