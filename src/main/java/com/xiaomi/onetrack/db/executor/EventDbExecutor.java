/*
 * Runs database work off the caller's thread by posting each Runnable to one lazily started
 * HandlerThread, so tasks execute one at a time in the order they were posted.
 */
package com.xiaomi.onetrack.db.executor;

import android.os.Handler;
import android.os.HandlerThread;

import app.decoder.decoder.strings.strings.StringDecoder;

public class EventDbExecutor
{
    private static final String tag;
    private static Handler handler;
    private static String threadName;
    
    private static void ensureHandler() {
        if (EventDbExecutor.handler == null) {
            synchronized (EventDbExecutor.class) {
                // The second null check under the class lock keeps concurrent first callers from
                // starting two threads.
                if (EventDbExecutor.handler == null) {
                    final HandlerThread handlerThread = new HandlerThread(EventDbExecutor.threadName);
                    handlerThread.start();
                    EventDbExecutor.handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
    
    public static void post(final Runnable runnable) {
        ensureHandler();
        EventDbExecutor.handler.post(runnable);
    }
    
    static {
        EventDbExecutor.threadName = StringDecoder.decode(new byte[0], 113);
        tag = StringDecoder.decode(new byte[0], 83);
    }
}
