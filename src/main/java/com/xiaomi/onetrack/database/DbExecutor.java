/*
 * Runs posted tasks one at a time, in posting order, on a single background HandlerThread that is
 * created on the first post.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * 线程通道
 */
public class DbExecutor {

    private static String threadName = StringDecoder.decode(new byte[]{}, 233);
    private static Handler handler;
    private static final String tag = StringDecoder3.decode(new byte[]{}, 125);

    public static void post(Runnable task) {
        ensureHandler();
        handler.post(task);
    }

    /**
     * Creates the thread and its Handler once. The second null check under the class lock stops
     * two concurrent first callers from each starting a thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (DbExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }
}
