package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * Task that hands a list of entries to the config store.
 */
public class EventBatchTask implements Runnable {
    public final ConfigManager2 store;
    public final ArrayList events;

    public EventBatchTask(ConfigManager2 store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    /**
     * Passes the list to the store.
     */
    @Override
    public void run() {
        if (Logger2.debugMode) {
            Logger2.debug(AltStringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 123) + events);
        }
        ConfigManager2.saveConfigs(store, events);
    }
}
