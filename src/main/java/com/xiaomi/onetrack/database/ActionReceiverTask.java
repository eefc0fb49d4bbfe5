/*
 * Reacts to a broadcast Intent: when its action equals one of two constants, it logs, asks
 * EventUploader to schedule an upload whose type depends on the action, then asks UploadScheduler
 * for an upload.
 */
package com.xiaomi.onetrack.database;

import android.content.Intent;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.TrackLogger;

public class ActionReceiverTask implements Runnable {

    public final ActionReceiver receiver;
    public final Intent intent;

    public ActionReceiverTask(ActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 128)) ||
                action.equals(StringDecoder.decode(new byte[]{}, 102))) {
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 144), StringDecoder3.decode(new byte[]{}, 191));
            // The upload type is 0 when the action equals this constant and 2 otherwise.
            int type = action.equals(StringDecoder3.decode(new byte[]{}, 81)) ? 0 : 2;
            EventUploader.getInstance().scheduleUpload(type, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
