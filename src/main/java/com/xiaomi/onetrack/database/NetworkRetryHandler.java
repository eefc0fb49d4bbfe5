/*
 * Drives event uploads on a given looper, keyed by message type, and retries failures with
 * exponential backoff. The constructor registers a NetworkReceiver that is bound to this handler,
 * so its broadcasts are handled on this handler's looper. A message whose what is an upload type
 * calls EventUploader.uploadEvents(what). If that fails, the check message (what 1000) is queued
 * after currentDelayMs. The check message uploads type 2: a failure doubles the delay up to
 * 1,200,000 ms, and a success resets it to 10,000 ms. While a check is pending, scheduleMessage
 * ignores new requests.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.util.TrackLogger;
import app.decoder.decoder.strings.strings.GlyphDecoder;
import app.decoder.decoder.strings.strings.SymbolDecoder;

public class NetworkRetryHandler extends Handler {
    private static final String logTag = null;
    private static final int mediumDelayMs = 15000;
    private static final int maxDelayMs = 1200000;
    private final int checkMessageWhat = 1000;
    private final int defaultDelayMs = 10000;
    private final int backoffCapMs = maxDelayMs;
    /**
     * Backoff delay for the check message. After repeated failures it goes 10000, 20000, 40000 and
     * so on; the seventh doubling gives 1,280,000, which is capped to 1,200,000.
     */
    private int currentDelayMs = defaultDelayMs;
    private static final int shortDelayMs = 5000;
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Built with this handler so the receiver can call back into it.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    public NetworkRetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    /**
     * Accessor for the running flag of the given handler.
     */
    public static AtomicBoolean getIsRunning(NetworkRetryHandler handler) {
        return handler.isRunning;
    }

    /**
     * Runs the check upload for type 2 and queues the next check at the grown delay, or ends the
     * backoff when the upload succeeds.
     */
    private void backoffAndReschedule() {
        if (!EventUploader.getInstance().uploadEvents(2)) {
            // Any queued check is removed before a new one is sent, so only one check is ever
            // pending.
            removeMessages(checkMessageWhat);
            // Double the retry delay, capped at backoffCapMs
            currentDelayMs *= 2;
            if (currentDelayMs > backoffCapMs) {
                currentDelayMs = backoffCapMs;
            }
            TrackLogger.log(SymbolDecoder.decode(new byte[]{}, 23),
                    SymbolDecoder.decode(new byte[]{}, 74) + currentDelayMs);
            sendEmptyMessageDelayed(checkMessageWhat, currentDelayMs);
        } else {
            // Resetting here makes the next failure start again from 10 s.
            currentDelayMs = defaultDelayMs;
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 75),
                    SymbolDecoder.decode(new byte[]{}, 50));
        }
    }

    public void retryNow() {
        // The retry work is handed to IoExecutor as a RetryNowTask rather than run on the caller's
        // thread.
        IoExecutor.post(new RetryNowTask(this));
    }

    /**
     * Process retry message: upload messages trigger an upload, the check message
     * triggers an upload with backoff.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If uploads are not allowed, the network is unavailable or the cache is empty, the
        // message is dropped and nothing is rescheduled, so a dropped check message also ends the
        // backoff loop.
        if (!UploadControl.isUploadAllowed() || !UploadControl.isNetworkAvailable() || UploadControl.isCacheEmpty()) {
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 202),
                    SymbolDecoder.decode(new byte[]{}, 79) + UploadControl.isUploadAllowed()
                    + GlyphDecoder.decode(new byte[]{}, 12) + UploadControl.isNetworkAvailable()
                    + SymbolDecoder.decode(new byte[]{}, 112) + UploadControl.isCacheEmpty());
            return;
        }

        int what = msg.what;

        if (what == checkMessageWhat) {
            backoffAndReschedule();
            return;
        }
        boolean uploadSuccess = EventUploader.getInstance().uploadEvents(what);
        TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 73),
                GlyphDecoder.decode(new byte[]{}, 143) + uploadSuccess
                + SymbolDecoder.decode(new byte[]{}, 62) + what);
        if (!uploadSuccess) {
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 147),
                    SymbolDecoder.decode(new byte[]{}, 170));
            // Failures of several types share one check timer. The delay is not doubled here; only
            // backoffAndReschedule grows it.
            if (!hasMessages(checkMessageWhat)) {
                sendEmptyMessageDelayed(checkMessageWhat, currentDelayMs);
                TrackLogger.log(SymbolDecoder.decode(new byte[]{}, 72),
                        GlyphDecoder.decode(new byte[]{}, 155) + currentDelayMs);
            }
        }
    }

    /**
     * With immediately true, any queued message of that type is replaced by one with delay 0.
     * Otherwise an existing message is kept: for example, scheduleMessage(1, false) while type 1
     * is already queued does nothing, and if none is queued the type's interval is used.
     */
    public void scheduleMessage(int what, boolean immediately) {
        if (hasMessages(checkMessageWhat)) {
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 226),
                    SymbolDecoder.decode(new byte[]{}, 114) + what);
            return;
        }

        if (immediately) removeMessages(what);
        if (!hasMessages(what)) {
            long delay = immediately ? 0L : UploadControl.getInterval(what);
            TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 96),
                    GlyphDecoder.decode(new byte[]{}, 38) + what
                    + GlyphDecoder.decode(new byte[]{}, 89) + delay);
            scheduleAfter(what, delay);
        }
    }

    /**
     * Register network receiver on this handler
     * <p>Exceptions during registration are caught and logged</p>
     *
     * @param context Context
     */
    private void registerReceiver(Context context) {
        // Without a context nothing is registered; the handler still works but receives no network
        // broadcasts.
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(GlyphDecoder.decode(new byte[]{}, 10));
            // Passing this handler as the scheduler makes onReceive run on its looper. The null
            // permission means no sender permission is required.
            context.registerReceiver(networkReceiver, filter, null, this);
        } catch (Exception e) {
            TrackLogger.log(SymbolDecoder.decode(new byte[]{}, 120),
                    GlyphDecoder.decode(new byte[]{}, 47) + e);
        }
    }

    private void scheduleAfter(int what, long delay) {
        // Removing first keeps at most one message for each what.
        removeMessages(what);
        TrackLogger.log(GlyphDecoder.decode(new byte[]{}, 24),
                GlyphDecoder.decode(new byte[]{}, 39) + what
                + SymbolDecoder.decode(new byte[]{}, 63) + delay);
        sendEmptyMessageDelayed(what, delay);
    }
}
