/*
 * Keeps a process-wide, in-memory cache of cloud configuration entries keyed by tag, backed by a
 * SQLite table reached through DatabaseHelper and DbExecutor. Reads go through getConfig or
 * findConfigItem: when a tag is missing from the cache or its refresh flag is true, loadConfig
 * posts a QueryRecordTask and waits up to five seconds, then caches the result and clears the
 * flag. Writes go through saveConfigsAsync, whose task calls the static saveConfigs bridge; that
 * method upserts each entry in one transaction and raises the tag's refresh flag so the next read
 * reloads it. The typed getters find a named strategy object inside an entry's extras and return
 * the caller's default when anything is absent or fails.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.database.DbExecutor;
import com.xiaomi.onetrack.util.TrackLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class CloudConfigStore {
    private static final String TAG = null;

    /**
     * Serves both as the sample rate returned when nothing better is known and as the upper bound
     * accepted by parsePercent.
     */
    private static final int DEFAULT_PERCENT = 100;
    private DatabaseHelper dbHelper;
    /**
     * Cache of loaded entries; loadConfig writes it on whichever thread asked for a tag, so it
     * must tolerate concurrent access.
     */
    private ConcurrentHashMap<String, ConfigEntry> configs;
    /**
     * True means the database row for that tag was rewritten after it was cached and must be
     * reloaded before use; a missing key counts as not stale.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags;

    /**
     * The instance is built when getInstance first touches this class, so AppContext.getContext()
     * must already be usable at that point.
     */
    public static class Holder {
        private static final CloudConfigStore INSTANCE = new CloudConfigStore();

        private Holder() {}

        public static CloudConfigStore getInstance() {
            return INSTANCE;
        }
    }

    private CloudConfigStore() {
        this.configs = new ConcurrentHashMap<>();
        this.refreshFlags = new ConcurrentHashMap<>();
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
    }

    public static CloudConfigStore getInstance() {
        return CloudConfigStore.Holder.getInstance();
    }

    // Accessors for the worker tasks of this package.
    public static DatabaseHelper getDbHelper(CloudConfigStore manager) {
        return manager.dbHelper;
    }

    /**
     * Static entry point into the private saveConfigs; the raw ArrayList is passed through without
     * type checks.
     */
    public static void saveConfigs(CloudConfigStore manager, ArrayList list) {
        manager.saveConfigs(list);
    }

    /**
     * Returns at once; refresh flags are only raised when the task actually runs, so reads made
     * before then still see the old cached entry.
     */
    public void saveConfigsAsync(ArrayList<ConfigEntry> recordEntries) {
        DbExecutor.post(new SaveConfigsTask(this ,recordEntries));
    }

    /**
     * Gives true only when an entry exists and its extras hold the feature key with a true value;
     * a missing entry, a missing key or any exception all give false.
     */
    public boolean isEnabled(String tag, String feature) {
        try {
            ConfigEntry entry = getConfig(tag);
            if (entry != null) {
                JSONObject extras = entry.extras;
                if (extras != null && extras.has(feature)) {
                    return entry.extras.optBoolean(feature);
                }
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 58),
                    StringDecoder.decode(new byte[]{}, 36) + e.toString());
        }
        return false;
    }

    /**
     * Gives "" when no entry can be loaded, but an entry whose value field is null returns null.
     */
    public String getConfigValue(String tag) {
        ConfigEntry entry = getConfig(tag);
        String value = "";
        if (entry != null) {
            value = entry.value;
        }
        return value;
    }

    public String getConfigExtra(String tag) {
        ConfigEntry entry = getConfig(tag);
        String extra = "";
        if (!(entry == null || entry.extras == null)) {
            // optString yields "" when the extras lack this key.
            extra = entry.extras.optString(StringDecoder3.decode(new byte[]{}, 105));
        }
        return extra;
    }

    public int getConfigVersion(String tag) {
        ConfigEntry entry = getConfig(tag);
        int version = 0;
        if (!(entry == null || entry.extras == null)) {
            // optInt yields 0 when the key is absent or not numeric, so 0 also means no version.
            version = entry.extras.optInt(StringDecoder3.decode(new byte[]{}, 218));
        }
        return version;
    }

    /**
     * Falls back in three steps: the strategy item named by key, then the entry's own sampleRate,
     * then 100. For example, a matching item holding 30 returns 30; no matching item returns the
     * entry's sampleRate; a tag with no stored entry returns 100.
     */
    public long getSampleRate(String tag, String key) {
        if (TextUtils.isEmpty(tag)) {
            return DEFAULT_PERCENT;
        }

        try {
            if (this.configs.get(tag) == null) {
                // Loading here lets the next check tell "no entry in the database" apart from "not
                // yet cached"; stale entries are reloaded inside findConfigItem.
                loadConfig(tag);
            }
            if (this.configs.get(tag) != null) {
                int result = getIntValue(tag, key, StringDecoder.decode(new byte[]{}, 45), -1);
                // -1 stands for "no usable value", so an item that actually stores -1 also falls
                // back to the entry's sampleRate.
                if (result == -1) {
                    ConfigEntry config = this.configs.get(tag);
                    if (config != null) {
                        TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 201),
                                StringDecoder.decode(new byte[]{}, 51) + config.sampleRate);
                        return config.sampleRate;
                    }
                }
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 205),
                        StringDecoder.decode(new byte[]{}, 12) + result);
                return result;
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 60) + e.toString());
        }
        TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 225),
                StringDecoder.decode(new byte[]{}, 19));
        return DEFAULT_PERCENT;
    }

    public static int getPercent(JSONObject json) {
        return parsePercent(json);
    }

    /**
     * Reads a fixed key, defaulting to 100, and keeps it only inside 0..100: 40 gives 40, while
     * 150 or -5 give 100. A null json throws inside optInt and the catch also yields 100.
     */
    private static int parsePercent(JSONObject json) {
        int percent = DEFAULT_PERCENT;
        try {
            int optInt = json.optInt(StringDecoder3.decode(new byte[]{}, 30), DEFAULT_PERCENT);
            if (optInt >= 0 && optInt <= DEFAULT_PERCENT) {
                percent = optInt;
            }
        } catch (Exception e) {
            TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 173),
                    StringDecoder3.decode(new byte[]{}, 180) + e.getMessage());
        }
        return percent;
    }

    /**
     * Each typed getter shares this shape: a null item gives the default, and a missing key or a
     * value JSONObject cannot convert throws, which the catch turns into the default as well.
     */
    public boolean getBooleanValue(String tag, String strategy, String key,
                                   boolean defaultValue) {
        try {
            JSONObject targetItem = findConfigItem(tag, strategy);
            if (targetItem == null) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 14),
                        StringDecoder3.decode(new byte[]{}, 238));
                return defaultValue;
            }
            return targetItem.getBoolean(key);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 240),
                    StringDecoder3.decode(new byte[]{}, 235) + e.toString());
            return defaultValue;
        }
    }

    public int getIntValue(String tag, String strategy, String key, int defaultValue) {

        try {
            JSONObject targetItem = findConfigItem(tag, strategy);
            if (targetItem == null) {
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 195),
                        StringDecoder3.decode(new byte[]{}, 2));
                return defaultValue;
            }
            // getInt truncates fractional numbers, so a stored 12.9 comes back as 12.
            return targetItem.getInt(key);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 231),
                    StringDecoder3.decode(new byte[]{}, 46) + e.toString());
            return defaultValue;
        }
    }

    public long getLongValue(String tag, String strategy, String key,
                             long defaultValue) {
        try {
            JSONObject targetItem = findConfigItem(tag, strategy);
            if (targetItem == null) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 48),
                        StringDecoder.decode(new byte[]{}, 103));
                return defaultValue;
            }
            return targetItem.getLong(key);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 134),
                    StringDecoder3.decode(new byte[]{}, 158) + e.toString());
            return defaultValue;
        }
    }

    public String getStringValue(String tag, String strategy, String key,
                                 String defaultValue) {
        try {
            JSONObject targetItem = findConfigItem(tag, strategy);
            if (targetItem == null) {
                TrackLogger.debug(StringDecoder.decode(new byte[]{}, 4),
                        StringDecoder3.decode(new byte[]{}, 91));
                return defaultValue;
            }
            // Non-string values are converted to their text form rather than rejected.
            return targetItem.getString(key);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 97),
                    StringDecoder3.decode(new byte[]{}, 199) + e.toString());
            return defaultValue;
        }
    }


    public double getDoubleValue(String tag, String strategy, String key,
                                 double defaultValue) {
        try {
            JSONObject targetItem = findConfigItem(tag, strategy);
            if (targetItem == null) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 253),
                        StringDecoder3.decode(new byte[]{}, 254));
                return defaultValue;
            }
            return targetItem.getDouble(key);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 199),
                    StringDecoder.decode(new byte[]{}, 189) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Runs the delete task on the worker and waits for it to finish.
     */
    public void deleteConfigSync(String configName) {
        DeleteRecordTask deleteTask = new DeleteRecordTask(this, configName);
        // The task produces no result, so get() only waits for completion; unlike loadConfig there
        // is no timeout, and the caller blocks until the worker has run it.
        FutureTask<Boolean> deleteDbTask = new FutureTask<>(deleteTask, null);
        DbExecutor.post(deleteDbTask);
        try {
            deleteDbTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the cached entry after reloading it when it is absent or flagged stale. If the
     * reload finds nothing, the previously cached entry, if any, is still returned.
     */
    public ConfigEntry getConfig(String tag) {
        TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 192),
                StringDecoder.decode(new byte[]{}, 170) + tag);
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 166),
                StringDecoder3.decode(new byte[]{}, 253) + this.refreshFlags
                + StringDecoder3.decode(new byte[]{}, 176) + String.valueOf(this.configs.get(tag)));
        try {
            // containsKey guards the unboxing of the flag, so a tag that was never saved in this
            // process is not treated as stale.
            if (this.configs.get(tag) == null
                    || (this.refreshFlags.containsKey(tag)
                    && this.refreshFlags.get(tag))) {
                loadConfig(tag);
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 6),
                    StringDecoder.decode(new byte[]{}, 105) + e.getMessage());
        }
        return this.configs.get(tag);
    }

    /**
     * Blocks the caller for up to five seconds. A null result, a timeout or a failure leaves both
     * the cache and the refresh flag unchanged, so a stale tag is retried on its next read.
     */
    public void loadConfig(String tag) {
        QueryRecordTask queryRecordTask = new QueryRecordTask(this, tag);
        FutureTask<ConfigEntry> futureTask = new FutureTask<>(queryRecordTask);
        DbExecutor.post(futureTask);

        try {
            ConfigEntry entry = futureTask.get(5, TimeUnit.SECONDS);
            if (entry != null) {
                this.configs.put(tag, entry);
                // Clearing the flag after caching is what stops later reads from hitting the
                // database again.
                this.refreshFlags.put(tag, Boolean.FALSE);
                if (TrackLogger.debugMode) {
                    TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 239),
                            StringDecoder3.decode(new byte[]{}, 137) + tag
                            + StringDecoder3.decode(new byte[]{}, 72) + entry.toString());
                }
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 242),
                    StringDecoder.decode(new byte[]{}, 253) + e.toString());
        }
    }

    /**
     * Writes every entry in a single transaction, so an empty list just commits an empty
     * transaction. Each row is located by event name and either inserted or updated.
     */
    private void saveConfigs(ArrayList<ConfigEntry> list) {
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getWritableDatabase();
            database.beginTransaction();
            String whereClause = StringDecoder.decode(new byte[]{}, 174);
            Iterator<ConfigEntry> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ConfigEntry entry = iterator.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder3.decode(new byte[]{}, 92), entry.eventName);
                contentValues.put(StringDecoder.decode(new byte[]{}, 61), entry.expireTime);
                // Null extras or value leave their column out of the values, so an update keeps
                // whatever that column held before.
                if (entry.extras != null) {
                    contentValues.put(StringDecoder.decode(new byte[]{}, 5), entry.extras.toString());
                }
                if (entry.value != null) {
                    contentValues.put(StringDecoder.decode(new byte[]{}, 186), entry.value);
                }

                // A count of zero matching rows selects insert; any other count updates every
                // matching row.
                if (DatabaseUtils.queryNumEntries(database, StringDecoder.decode(new byte[]{}, 30),
                        whereClause, new String[]{entry.eventName}) <= 0) {
                    long insert = database.insert(StringDecoder3.decode(new byte[]{}, 78), null, contentValues);
                    TrackLogger.debug(StringDecoder.decode(new byte[]{}, 209),
                            StringDecoder3.decode(new byte[]{}, 99) + insert);
                } else {
                    int update = database.update(StringDecoder3.decode(new byte[]{}, 138), contentValues,
                            whereClause, new String[]{entry.eventName});
                    TrackLogger.debug(StringDecoder.decode(new byte[]{85, 84, 53, 81, 78, 108, 56, 52, 102, 66,
                                    53, 84, 77, 108, 119, 57, 87, 106, 57, 78, 10}, 18),
                            StringDecoder.decode(new byte[]{}, 214) + update);
                }
                // Flags are raised as each row is written, so entries handled before a later
                // failure still force a reload on their next read.
                this.refreshFlags.put(entry.eventName, Boolean.TRUE);
            }
            // Marking success before endTransaction is what commits the writes; ending without it
            // rolls them back.
            database.setTransactionSuccessful();
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    TrackLogger.error(StringDecoder3.decode(new byte[]{}, 110),
                            StringDecoder.decode(new byte[]{}, 191) + e.toString());
                }
            }
        } catch (Exception e) {
            // Ordinary failures, including getWritableDatabase failing with database still null,
            // are logged and swallowed; the open transaction is ended without success, so nothing
            // is committed.
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 251),
                    StringDecoder.decode(new byte[]{}, 172), e);
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception endException) {
                    TrackLogger.error(StringDecoder.decode(new byte[]{}, 185),
                            StringDecoder3.decode(new byte[]{}, 70) + endException.toString());
                }
            }
        } catch (Throwable throwable) {
            // Errors that are not Exceptions also end the transaction but are rethrown to the
            // caller.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception endException) {
                    TrackLogger.error(StringDecoder.decode(new byte[]{}, 29),
                            StringDecoder3.decode(new byte[]{}, 163) + endException.toString());
                }
            }
            throw throwable;
        }
    }

    /**
     * Returns the first object in the extras' strategy array whose name field equals strategy,
     * after the same reload rule as getConfig. An empty tag or strategy, no entry, no array, no
     * match or an element that is not an object all give null.
     */
    private JSONObject findConfigItem(String tag, String strategy) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(strategy)) {
            return null;
        }
        try {
            if (this.configs.get(tag) == null
                    || (this.refreshFlags.containsKey(tag)
                    && this.refreshFlags.get(tag))) {
                loadConfig(tag);
            }
            ConfigEntry config = this.configs.get(tag);
            if (!(config == null || config.extras == null)) {
                JSONArray strategies = config.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 72));
                if (strategies != null) {
                    for (int i = 0; i < strategies.length(); i++) {
                        JSONObject item = strategies.getJSONObject(i);
                        if (TextUtils.equals(strategy, item.optString(StringDecoder.decode(new byte[]{}, 67)))) {
                            if (TrackLogger.debugMode)
                                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 13),
                                        StringDecoder.decode(new byte[]{}, 197)
                                        + ((item != null) ? item.toString() : ""));
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, 137),
                    StringDecoder.decode(new byte[]{}, 23) + e.toString());
        }
        return null;
    }
}
