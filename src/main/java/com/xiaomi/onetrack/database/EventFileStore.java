/*
 * Persists tracked events as a per-day log under the app's files directory and replays them later.
 * save and saveAsync reach the synchronized appendEntry, which wraps each event in a JSON object,
 * encrypts it through EventCache and appends one encoded line to the file named for today's date.
 * loadAsync posts a StoredEventsTask, which calls load to read today's lines back and then cleanUp
 * to delete files. The volatile loading and available flags, read together by isAvailable, keep
 * loadAsync from queuing another replay while one is pending, and setMarker keeps one of two
 * marker files in the files directory.
 */
package com.xiaomi.onetrack.database;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.crypto.EncodingUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.ad.common.io.b;
import com.xiaomi.onetrack.util.TrackLogger;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class EventFileStore {
    public static final long STATE_UNSET = 0L;
    public static final long STATE_ON = 1L;
    public static final long STATE_OFF = 2L;
    /**
     * The pattern receives the formatted date as its single argument, so every write, load and
     * clean-up on the same calendar day resolves to the same file name.
     */
    private static String fileNameFormat = StringDecoder.decode(new byte[]{}, 166);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder3.decode(new byte[]{}, 22));
    private static boolean enabled = false;
    /**
     * Stays true until cleanUp finds no log folder or leaves it empty; a successful append, or a
     * load that reads at least one entry, sets it back to true.
     */
    private static volatile boolean available = true;
    /**
     * Set while a StoredEventsTask is queued or running, and isAvailable reports false for that
     * whole time.
     */
    private static volatile boolean loading = false;
    private static final String LOG_PREFIX = StringDecoder.decode(new byte[]{}, 129);
    private static final String LOG_SUFFIX = StringDecoder3.decode(new byte[]{}, 95);
    public static final String KEY_TAG = StringDecoder3.decode(new byte[]{}, 101);
    public static final String KEY_VALUE = StringDecoder3.decode(new byte[]{}, 237);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void save(String eventName, String jsonData) {
        appendEntry(eventName, jsonData);
    }

    /**
     * Synchronized on the class together with load and cleanUp, so an append never interleaves
     * with reading or deleting today's file.
     */
    private static synchronized void appendEntry(String eventName, String jsonData) {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File logFile = new File(getLogDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // When the parent directory is missing it is created first, because createNewFile
            // cannot create the file without it.
            if (!logFile.exists()) {
                if (logFile.getParentFile().exists()) {
                    logFile.createNewFile();
                } else {
                    File logDir = new File(logFile.getParentFile().getAbsolutePath());
                    logDir.mkdirs();
                    logFile.createNewFile();
                }
            }
            JSONObject entry = new JSONObject();
            entry.put(StringDecoder.decode(new byte[]{}, 252), eventName);
            entry.put(StringDecoder.decode(new byte[]{}, 134), jsonData);
            // The entry is encrypted before it is encoded, so the file holds no plain JSON, and
            // load reverses both steps in the opposite order.
            byte[] encrypted = EventCache.encrypt(entry.toString());
            // Opening with append set to true keeps the entries already written earlier that day.
            fileWriter = new FileWriter(logFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            // One encoded entry per line
            bufferedWriter.write(EncodingUtils.encode(encrypted));
            bufferedWriter.newLine();
            // Reached only after the line is written, so a failed write leaves the flag unchanged.
            available = true;
        }
        catch (Exception exception) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 167) + exception.toString());
            exception.printStackTrace();
        }
        finally {
            b.a(bufferedWriter);
            b.a(fileWriter);
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setLoading(boolean loading) {
        EventFileStore.loading = loading;
        return loading;
    }

    private static String getLogDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 235);
    }

    public static void setEnabled(boolean enabled) {
        EventFileStore.enabled = enabled;
    }

    /**
     * True when the file named by the decoded string is absent from the files directory, and
     * loadAsync schedules a replay only in that case.
     */
    public static boolean isStoreMissing() {
        File filesDir = AppContext.getContext().getFilesDir();
        File file = new File(filesDir, StringDecoder3.decode(new byte[]{}, 156));
        return !file.exists();
    }

    /**
     * Both flags are volatile, so a caller on any thread sees their latest values.
     */
    public static boolean isAvailable() {
        return !loading && available;
    }

    public static void saveAsync(String eventName, String jsonData) {
        IoExecutor.post(new SaveEventTask(eventName, jsonData));
    }

    /**
     * Does nothing when the store is unavailable, when a load is already pending, when the
     * callback is null, or when the file checked by isStoreMissing exists.
     */
    public static synchronized void loadAsync(EventCallback callback) {
        StoredEventsTask task;
        if (!EventFileStore.isAvailable()) {
            return;
        }
        if (callback != null) {
            if (!EventFileStore.isStoreMissing()) {
                return;
            }
            // Blocks further loads until the task has finished
            EventFileStore.setLoading(true);
            task = new StoredEventsTask(callback);
            IoExecutor.post(task);
        }
    }

    /**
     * For example, setMarker(true) creates the first marker and deletes the second if present, and
     * setMarker(false) does the reverse. If createNewFile throws, the other marker is left as it
     * was.
     */
    public static void setMarker(boolean enabled) {
        File filesDir = AppContext.getContext().getFilesDir();
        File enabledMarker = new File(filesDir, StringDecoder3.decode(new byte[]{}, 236));
        filesDir = AppContext.getContext().getFilesDir();
        File disabledMarker = new File(filesDir, StringDecoder.decode(new byte[]{}, 63));
        try {
            // Exactly one of the two marker files is kept
            if (enabled) {
                enabledMarker.createNewFile();
                if (disabledMarker.exists()) {
                    disabledMarker.delete();
                }
                return;
            }
            disabledMarker.createNewFile();
            if (enabledMarker.exists()) {
                enabledMarker.delete();
            }
            return;
        }
        catch (IOException iOException) {
            TrackLogger.error(StringDecoder3.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 87) + enabled + StringDecoder3.decode(new byte[]{}, 39), iOException);
            return;
        }
    }

    /**
     * With forceDelete false, today's file is kept (its name is compared ignoring case) and the
     * files of older days are removed. With true, every regular file in the folder is removed.
     * Subdirectories are skipped either way, and available becomes false when the folder is
     * missing or is left empty.
     */
    public static synchronized void cleanUp(boolean forceDelete) {
        try {
            File logFolder = new File(EventFileStore.getLogDir());
            if (!logFolder.exists() || !logFolder.isDirectory()) {
                available = false;
                return;
            }
            String today = dateFormat.format(new Date());
            String todayLogName = String.format(fileNameFormat, today);
            File[] logFiles = logFolder.listFiles();
            for (int n = 0; n < logFiles.length; ++n) {
                if (!logFiles[n].isFile()) continue;
                if (!forceDelete && logFiles[n].getName().equalsIgnoreCase(todayLogName)) continue;
                logFiles[n].delete();
            }
            // The folder is listed again after deleting, because a delete can fail and leave files
            // behind.
            if (logFolder.listFiles().length == 0) {
                available = false;
            }
        }
        catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 125) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when today's file does not exist, and otherwise the entries parsed so far. A
     * line that fails to decrypt or parse stops the reading, but the earlier entries are kept.
     */
    public static synchronized List<JSONObject> load() {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File logFile = new File(EventFileStore.getLogDir(), fileName);
        if (!logFile.exists()) {
            return null;
        }
        List<JSONObject> entries = new ArrayList<JSONObject>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(logFile);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String json = EventCache.decrypt(EncodingUtils.decode(line));
                entries.add(new JSONObject(json));
            }
        }
        catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 179), StringDecoder3.decode(new byte[]{}, 84) + e.toString());
            e.printStackTrace();
        }
        finally {
            b.a(bufferedReader);
            b.a(fileReader);
        }
        // Keep only the newest 100 entries
        if (entries.size() > 100) {
            // For example, with 130 entries subList(30, 130) keeps the last 100 lines, which are
            // the ones appended most recently. The result is a view backed by the full list.
            entries = entries.subList(entries.size() - 100, entries.size());
        }
        if (entries.size() > 0) {
            EventFileStore.available = true;
        }
        return entries;
    }
}
