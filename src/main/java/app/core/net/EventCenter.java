/*
 * Lazily created singleton that sends events, batches and listeners straight on to the TrackerHub
 * singleton. Its read methods fetch persisted values from PrefsStore under keys made of a decoded
 * prefix followed by the caller's name.
 */
package app.core.net;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class EventCenter {
    public static EventCenter instance;

    public static EventCenter getInstance() {
        if (null == instance) {
            instance = new EventCenter();
        }
        return instance;
    }


    public interface Listener {
        void onEvent(String name, HashMap<String, String> variables);
    }

    /**
     * Each reader builds its key with its own decoded prefix and returns a default when the key is
     * missing: 0 for ints and counters, false for booleans.
     */
    public int readInt(String name) {
        return PrefsStore.getInt(AltStringDecoder.decode(new byte[]{}, 29) + name, 0);
    }

    public boolean readBoolean(String name) {
        return PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 168) + name, false);
    }


    public void addListener(Listener listener) {
        TrackerHub.getInstance().addListener(listener);
    }

    /**
     * 批量发送
     */
    public void sendBatch(ArrayList<String> name) {
        TrackerHub.getInstance().sendBatch(name);
    }

    /**
     * 上报事件
     */
    public void sendEvent(String name, HashMap<String, String> variables) {
        TrackerHub.getInstance().event(name, variables);
    }

    /**
     * A missing key reads as -1 rather than 0, so a stored 0 can be told apart from an absent
     * value.
     */
    public long readLong(String name) {
        return PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 197) + name, -1L);
    }

    /**
     * Differs from readInt only in its decoded prefix, so the same name reads from a different
     * stored key.
     */
    public int readCounter(String key) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 133) + key, 0);
    }
}
