package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.TrackLogger;

import java.util.ArrayList;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * Task that hands a list of entries to the config store.
 */
public class SaveConfigsTask implements Runnable {
    public final CloudConfigStore store;
    public final ArrayList entries;

    public SaveConfigsTask(CloudConfigStore store, ArrayList entries) {
        this.store = store;
        this.entries = entries;
    }

    /**
     * Passes the list to the store.
     */
    @Override
    public void run() {
        if (TrackLogger.debugMode) {
            TrackLogger.debug(AltStringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 123) + entries);
        }
        CloudConfigStore.saveConfigs(store, entries);
    }
}
