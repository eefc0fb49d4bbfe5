/*
 * Runs posted tasks one at a time, in posting order, on its own background HandlerThread, separate
 * from DbExecutor's. The thread and its Handler are built on first use. The calling thread's id is
 * logged on each post and when the thread is created.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class IoExecutor {

    private static String threadName = StringDecoder3.decode(new byte[]{}, 61);
    private static Handler handler;
    private static final String tag = StringDecoder3.decode(new byte[]{}, 162);

    public static void post(Runnable task) {
        Log.d(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 114) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(task);
    }

    /**
     * Public, so callers can start the thread before the first post; the check under the class
     * lock keeps it to one thread.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (IoExecutor.class) {
                if (handler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 203), StringDecoder3.decode(new byte[]{}, 246)
                            + Thread.currentThread().getId());
                    // 开启一个子线程
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }
}
