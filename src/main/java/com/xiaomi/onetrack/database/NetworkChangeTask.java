/*
 * Runs after a network change is seen: it first asks the receiver's handler to retry straight
 * away, then, if the device is connected, queues delayed upload messages for types 0, 1 and 2,
 * each after its own configured interval.
 */
package com.xiaomi.onetrack.database;

import app.decoder.decoder.strings.strings.GlyphDecoder;
import app.decoder.decoder.strings.strings.SymbolDecoder;

import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.TrackLogger;

public class NetworkChangeTask implements Runnable {
    public final NetworkReceiver receiver;

    public NetworkChangeTask(NetworkReceiver networkReceiver) {
        this.receiver = networkReceiver;
    }

    @Override
    public void run() {
        this.receiver.handler.retryNow();
        try {
            boolean isConnected = NetworkUtils.isNetworkConnected();
            TrackLogger.log(SymbolDecoder.decode(
                            new byte[]{-115, -3, -111, -2, -97, -5, -81, -58, -85, -50, -68}, 216),
                    GlyphDecoder.decode(new byte[]{}, 245) + isConnected);
            if (isConnected) {
                for (int type : new int[]{0, 1, 2}) {
                    int interval = UploadControl.getInterval(type);
                    // Types already queued are skipped, so repeated network changes leave one
                    // pending message per type and do not restart its timer.
                    if (!this.receiver.handler.hasMessages(type)) {
                        this.receiver.handler.sendEmptyMessageDelayed(type, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the connectivity check or the scheduling are logged, not thrown; the
            // retryNow call sits before the try and is outside it.
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 124),
                    SymbolDecoder.decode(new byte[]{}, 188) + e);
        }
    }
}
