/*
 * Receives broadcasts and writes a debug log line only for two particular actions; it keeps no
 * state and does nothing else.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TrackLogger;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public final class BroadcastActionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only these two actions lead to logging, and every other action is ignored.
        if (action.equals(StringDecoder3.decode(new byte[]{}, 99)) || action.equals(StringDecoder3.decode(new byte[]{}, 136))) {
            // The message is one of two texts, chosen by whether the action equals a third string.
            TrackLogger.debug(StringDecoder.decode(new byte[]{}, 56), action.equals(StringDecoder3.decode(new byte[]{}, 53)) ? StringDecoder.decode(new byte[]{}, 168) : StringDecoder.decode(new byte[]{}, 150));
        }
    }
}
