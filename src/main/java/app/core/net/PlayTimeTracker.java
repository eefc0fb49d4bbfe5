/*
 * Holds a map of PlayTimeCounter objects keyed by integer and sends group commands to every
 * counter: pause, resume through start, stop, and onStart when the main activity starts. Events
 * and init go to TrackerHub, and saveIndex stores an index in PrefsStore. The instance comes from
 * SingletonBase through obtain.
 */
package app.core.net;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.sdk.common.singleton.SingletonBase;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.util.base.storage.PrefsStore;
import app.core.util.common.config.AppInfo;
import app.decoder.decoder.strings.strings.StringDecoder;

public class PlayTimeTracker extends SingletonBase {
    /**
     * No code in this class adds entries, so callers fill the public map directly. HashMap
     * iteration means counters are notified in no fixed order.
     */
    public final HashMap<Integer, PlayTimeCounter> counters = new HashMap<>();

    public PlayTimeTracker() {
    }

    public static PlayTimeTracker obtain() {
        // Casts the object that SingletonBase.getInstance returns for PlayTimeTracker.class to
        // this type.
        return (PlayTimeTracker) getInstance(PlayTimeTracker.class);
    }

    public void event(String name, HashMap<String, String> variables) {
        TrackerHub.getInstance().event(name, variables);
    }

    public void init() {
        TrackerHub.getInstance()
                .init();
    }

    // 所有事件暂停
    public void pauseAll() {
        // The size check only skips an empty loop, so with an empty map the call does nothing.
        if (counters.size() > 0) {
            for (PlayTimeCounter value : counters.values()) {
                value.onPause();
            }
        }
    }

    // 所有事件恢复
    public void resumeAll() {
        if (counters.size() > 0) {
            for (PlayTimeCounter value : counters.values()) {
                // Resuming calls start, not onStart, which only handleActivityStart uses.
                value.start();
            }
        }
    }

    // 所有事件停止
    public void stopAll() {
        if (counters.size() > 0) {
            for (PlayTimeCounter value : counters.values()) {
                value.onStop();
            }
        }
    }

    // 当前 Activity 为主界面时通知所有事件
    public void handleActivityStart(Activity activity) {
        // Compares getLocalClassName with the configured main activity name. A null activity,
        // another activity or an empty map does nothing, and the log line is written only when at
        // least one counter will be notified.
        if (activity != null &&
                TextUtils.equals(activity.getLocalClassName(), AppInfo.getInstance().getMainActivityName())) {
            if (counters.size() > 0) {
                AppLog.log(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 102));
                for (PlayTimeCounter value : counters.values()) {
                    value.onStart();
                }
            }
        }
    }

    public void saveIndex(int index) {
        // The index is written under one fixed decoded key, so each call replaces the previous
        // value.
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 220), index);
    }
}
