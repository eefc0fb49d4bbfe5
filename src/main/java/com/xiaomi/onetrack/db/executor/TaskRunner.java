package com.xiaomi.onetrack.db.executor;

import android.os.Handler;
import android.os.HandlerThread;

import app.decoder.decoder.strings.strings.StringDecoder;

public class TaskRunner
{
    private static final String tag;
    private static Handler handler;
    private static String threadName;
    
    private static void ensureHandler() {
        if (TaskRunner.handler == null) {
            synchronized (TaskRunner.class) {
                if (TaskRunner.handler == null) {
                    final HandlerThread handlerThread = new HandlerThread(TaskRunner.threadName);
                    handlerThread.start();
                    TaskRunner.handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
    
    public static void post(final Runnable runnable) {
        ensureHandler();
        TaskRunner.handler.post(runnable);
    }
    
    static {
        TaskRunner.threadName = StringDecoder.decode(new byte[0], 113);
        tag = StringDecoder.decode(new byte[0], 83);
    }
}
