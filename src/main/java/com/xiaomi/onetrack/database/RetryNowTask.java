package com.xiaomi.onetrack.database;

import java.util.concurrent.atomic.AtomicBoolean;

/** When the network is back, runs the backed-off retry now instead of after its delay. */
public class RetryNowTask implements Runnable {
    private static final int MSG_CHECK = 1000;
    public final NetworkRetryHandler handler;

    public RetryNowTask(NetworkRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = NetworkRetryHandler.getIsRunning(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            if (handler.hasMessages(MSG_CHECK)) {
                handler.removeMessages(MSG_CHECK);
                handler.sendEmptyMessage(MSG_CHECK);
            }
        } finally {
            running.set(false);
        }
    }
}
