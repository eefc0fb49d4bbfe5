/*
 * Registers one shared BroadcastReceiver for two intent actions. init creates the singleton only
 * while instance is null, and its constructor posts the registration to IoExecutor using the
 * application context, so the caller's context is not kept. register instead registers right away
 * on the caller's thread with the context it is given.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.database.IoExecutor;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class ReceiverRegistrar {
    private static final String TAG = StringDecoder3.decrypt(new byte[]{}, 251);
    private static ReceiverRegistrar instance;
    /**
     * A single receiver object is reused by every registration made through this class.
     */
    private static BroadcastReceiver receiver = new BroadcastActionReceiver();

    private ReceiverRegistrar(Context context) {
        final Context finalContext = context.getApplicationContext();

        IoExecutor.post(new Runnable() {
            @Override
            public void run() {
                registerActions(finalContext);
            }
        });
    }

    /**
     * Once instance is set, later calls do nothing, so the asynchronous registration is posted at
     * most once per process through this path.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decipher(new byte[]{}, 79));
        filter.addAction(StringDecoder3.decrypt(new byte[]{}, 44));
        context.registerReceiver(receiver, filter);
    }
}
