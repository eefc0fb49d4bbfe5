/*
 * Runnable that counts its own runs and ends itself once a stop is requested or the count reaches
 * 50. On shutdown it notifies an optional CompletionListener and then cancels the Future passed to
 * setFuture. stopRequested is volatile, so a stop set from another thread is seen by the next run.
 */
package app.cache.page;

import java.util.concurrent.Future;

import app.cache.store.listener.ReporterPackage.AppLog;

public class PollTask implements Runnable {

    public String tag = app.decoder.decoder.strings.strings.StringDecoder3.decode(new byte[]{},203);
    public Future future;
    /**
     * Only run changes this field, and it is not volatile.
     */
    public int runCount = 0;
    public volatile boolean stopRequested;
    public CompletionListener listener;


    // Shuts down once a stop is requested or after 50 runs.
    @Override
    public void run() {
        // The count rises before the check, so the 50th call sees runCount equal to 50 and shuts
        // down.
        runCount++;
        AppLog.log(tag,app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},3)+runCount+app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},76)+ stopRequested);
        if (stopRequested || runCount >= 50) shutdown();

    }


    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }


    public final void shutdown() {
        AppLog.log(tag,app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{},217) + listener);
        // The listener runs before cancel(true), so it is notified even if cancelling interrupts
        // the current thread.
        if (listener != null) listener.onComplete();
        if (future != null) future.cancel(true);
    }


    public void setFuture(Future future) {
        this.future = future;
    }
}
