/*
 * Stores analytics events in one SQLite table, one row per event, behind a lazily created
 * process-wide singleton. Writes arrive through enqueueAsync, which hands an InsertTask to
 * EventDbExecutor, and are saved by insert. Rows are then read in due batches by queryBatch,
 * marked as failed by updateStatus and removed by deleteByIds. Inserts, batch reads, status
 * updates and deletions all lock on the shared dbHelper, so calls from different threads run one
 * at a time. Creating the instance also posts an OldRecordCleaner to the same executor.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.db.executor.EventDbExecutor;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.scheduler.RecordBatch;
import com.xiaomi.onetrack.util.TrackLogger;

import java.util.ArrayList;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * 统计事件数据库，每一个事件对应一行数据库记录
 */
public class EventDatabase {

    /**
     * Besides opening the database, this helper is the monitor that the writing and reading
     * methods synchronize on, so replacing it would break that serialization.
     */
    private final DbHelper dbHelper;
    /**
     * Set once by init under the class lock and never cleared.
     */
    private static EventDatabase instance;

    /**
     * Upper bound on records per queryBatch call; due rows beyond it wait for a later call.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_DB_SIZE = 200 * 1024; //数据库最大 200K

    /**
     * Once a row's retry count reaches this value, isRetryDue never reports it due again, so
     * queryBatch stops selecting it.
     */
    private static final int MAX_RETRY_COUNT = 4; //最大重试次数
    private static final int RETAIN_DAYS = 7; //保留7天数据

    /**
     * 数据库操作的Helper类
     */
    public static class DbHelper extends SQLiteOpenHelper {
        /**
         * Passed to SQLiteOpenHelper; raising it would run onUpgrade, which leaves the schema as
         * it is.
         */
        private static final int DB_VERSION = 1;

        public DbHelper(Context context) {
            super(context, StringDecoder3.decrypt(new byte[]{}, 65), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; the table schema comes from this
            // single statement.
            db.execSQL(StringDecoder3.decrypt(new byte[]{}, 231));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades keep the existing table and rows unchanged.
            return;
        }
    }

    /**
     * Static access to an instance's helper for code outside this class.
     */
    public static DbHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    private EventDatabase() {
        Context context = AppContext.getContext();
        // The cleanup task is posted as soon as the helper exists.
        dbHelper = new DbHelper(context);
        scheduleOldRecordCleanup();
    }

    public static EventDatabase getInstance() {
        // Lazily initializes with the application context from AppContext.
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }
    /**
     * 初始化数据库
     *
     * @param context context
     */
    public static void init(Context context) {
        // The outer check skips locking once initialized, and the inner check stops two racing
        // threads from each creating an instance. The context argument is not passed on, because
        // the constructor reads AppContext itself.
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * 发送插入数据消息
     *
     * @param eventData 行为事件
     */
    public void enqueueAsync(EventData eventData) {
        try {
            // The insert happens later on the executor thread. A failure to post is only logged,
            // so the caller sees no exception and the event is dropped.
            EventDbExecutor.post(new InsertTask(this, eventData));
        } catch (Throwable err) {
            TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 42),
                    StringDecoder3.decrypt(new byte[]{}, 243) + err.getMessage());
        }
    }

    /**
     * Static bridge to the private insert.
     */
    public static long insert(EventDatabase database, EventRecord eventRecord) {
        return database.insert(eventRecord);
    }

    /**
     * 向数据库插入行为事件
     *
     * @param eventRecord 行为事件
     */
    private long insert(EventRecord eventRecord) {
        synchronized (dbHelper) {
            try {
                // Invalid records are rejected before the database is opened and return -1, the
                // same value used for failures.
                if (!eventRecord.isValid()) {
                    TrackLogger.verbose(StringDecoder3.decrypt(new byte[]{}, 155),
                            StringDecoder3.decrypt(new byte[]{}, 6) + eventRecord.getAppId());
                    return -1;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decipher(new byte[]{}, 38), eventRecord.getEventName());
                values.put(StringDecoder.decipher(new byte[]{}, 235), eventRecord.getPluginId());
                values.put(StringDecoder.decipher(new byte[]{}, 172), eventRecord.getAppId());
                values.put(StringDecoder3.decrypt(new byte[]{}, 56), eventRecord.getTimestamp());
                values.put(StringDecoder3.decrypt(new byte[]{}, 216), eventRecord.getUrl());

                // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be
                // inserted.
                long insertId = db.insert(StringDecoder.decipher(new byte[]{}, 63), null, values);
                // Insert the new row, returning the primary key value of the new row
                TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 9), StringDecoder3.decrypt(new byte[]{}, 49) + insertId);
                // Counting rows costs an extra query, so it only runs in debug mode.
                if (TrackLogger.debugMode) {
                    TrackLogger.info(StringDecoder.decipher(new byte[]{}, 122), StringDecoder.decipher(new byte[]{}, 59) + count());
                }
                return insertId;
            } catch (Throwable t) {
                TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 227),
                        StringDecoder3.decrypt(new byte[]{}, 178) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * 查询数据库中最多 MAX_BATCH_SIZE 条到了重试时间的记录
     *
     * @return RecordBatch，出错时返回null
     */
    public RecordBatch queryBatch() {

        //查询数据库中max_batch_size的数据
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {

                // Reads every row, ordered by the last argument, and filters in Java, so rows are
                // scanned until the batch is full or the table ends.
                cursor = dbHelper.getReadableDatabase().query(StringDecoder.decipher(new byte[]{}, 228), null, null, null, null, null, StringDecoder.decipher(new byte[]{}, 232));
                ArrayList<EventRecord> eventRecordList = new ArrayList<>();
                int count = 0;
                int typeIndex = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 210));
                int idIndex = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 205));
                cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 7));
                cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 200));
                int timeIndex = cursor.getColumnIndex(StringDecoder3.decrypt(new byte[]{}, 134));
                int urlIndex = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 96));
                int countIndex = cursor.getColumnIndex(StringDecoder.decipher(new byte[]{}, 64));
                // One clock reading is shared so that every row is judged against the same
                // instant.
                long curTime = System.currentTimeMillis();
                // 先判断数量，满批后不再移动游标
                while (count < MAX_BATCH_SIZE && cursor.moveToNext()) {
                    int retryCount = cursor.getInt(countIndex);
                    long lastTime = cursor.getLong(timeIndex);
                    // Rows that are not yet due are skipped and do not count toward the batch.
                    if (!isRetryDue(curTime, lastTime, retryCount)) {
                        continue;
                    }
                    int type = cursor.getInt(typeIndex);
                    String url = cursor.getString(urlIndex);

                    EventRecord eventRecord = new EventRecord();
                    eventRecord.setId(cursor.getInt(idIndex));
                    eventRecord.setUrl(url);
                    eventRecord.setType(type);
                    eventRecord.setTimestamp(lastTime);
                    eventRecord.setRetryCount(retryCount);
                    eventRecordList.add(eventRecord);
                    count++;
                }
                // The cursor is after the last row only when moveToNext returned false, meaning
                // every row was examined. Example: 30 due rows give 30 records and isLast true.
                // With 150 due rows, the batch holds 100 records, the cursor rests on the 100th
                // row and isLast is false. With exactly 100 due rows, the loop stops before moving
                // past the last row, so isLast is false and the next call returns an empty batch
                // with isLast true.
                boolean isLast = false;
                if (eventRecordList.size() > 0) {
                    TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 236), StringDecoder3.decrypt(new byte[]{}, 84) + eventRecordList.size());
                    if (cursor.isAfterLast()) {
                        TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 136), StringDecoder.decipher(new byte[]{}, 78));
                        isLast = true;
                    }
                } else {
                    isLast = true;
                }
                // Here count always equals the list size.
                return new RecordBatch(count, eventRecordList, isLast);
            } catch (SQLiteBlobTooBigException stoe) {
                // When a row is too large to load into the cursor window, clearTable empties the
                // whole table and null is returned.
                TrackLogger.warn(StringDecoder.decipher(new byte[]{}, 128), StringDecoder3.decrypt(new byte[]{}, 85), stoe);
                clearTable();
            } catch (Exception e) {
                TrackLogger.error(StringDecoder.decipher(new byte[]{}, 183), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only after an exception, so callers must handle null.
            return null;
        }
    }

    /**
     * Called from queryBatch while it already holds the helper lock. Passing a null where clause
     * deletes every row, and errors are only printed.
     */
    private void clearTable() {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.delete(StringDecoder.decipher(new byte[]{}, 163), null, null);//删除表中所有内容
            TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 232), StringDecoder.decipher(new byte[]{}, 144));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void scheduleOldRecordCleanup() {
        // Runs the cleaner asynchronously on the same executor as inserts. The constructor also
        // calls this.
        EventDbExecutor.post(new OldRecordCleaner(this));
    }

    /**
     * 按条件清理数据库中的记录
     */
    public void deleteSent() {
        SQLiteDatabase db;
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                db = dbHelper.getWritableDatabase();
                String whereClause = StringDecoder3.decrypt(new byte[]{}, 105);
                // The condition takes one bind argument, the literal 4, which is the same number
                // as MAX_RETRY_COUNT.
                String[] whereArgs = {Long.toString(4L)};
                cursor = db.query(StringDecoder3.decrypt(new byte[]{}, 69), new String[]{}, whereClause, whereArgs, null, null, StringDecoder.decipher(new byte[]{}, 157));

                // The query only checks for matches, and the delete runs only when at least one
                // row qualifies. Errors are logged and the method returns normally.
                if (cursor.getCount() != 0) {
                    int lines = db.delete(StringDecoder.decipher(new byte[]{}, 101), whereClause, whereArgs);
                    TrackLogger.info(StringDecoder.decipher(new byte[]{}, 24), StringDecoder3.decrypt(new byte[]{}, 139) + lines);
                }

                if (TrackLogger.debugMode) {
                    TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 101), StringDecoder.decipher(new byte[]{}, 19) + count());
                }
            } catch (Exception e) {
                TrackLogger.error(StringDecoder3.decrypt(new byte[]{}, 54), StringDecoder.decipher(new byte[]{}, 77) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 更新event记录
     *
     * @param failedIds ids of the records whose upload failed
     */
    public void updateStatus(ArrayList<Integer> failedIds) {
        synchronized (dbHelper) {
            try {
                // A null or empty list does nothing and never opens the database.
                if (failedIds != null && failedIds.size() > 0) {
                    StringDecoder.decipher(new byte[]{}, 112);
                    SQLiteDatabase db = null;
                    try {
                        db = dbHelper.getWritableDatabase();
                        // All updates share one transaction, so after any failure none of the
                        // listed ids keep their update.
                        db.beginTransaction();
                        for (int id : failedIds) {
                            // One statement per id is built by String.format, with the id written
                            // into the text.
                            String sqlUpdate = String.format(StringDecoder.decipher(new byte[]{}, 8),
                                    StringDecoder.decipher(new byte[]{}, 181),
                                    StringDecoder.decipher(new byte[]{}, 54),
                                    StringDecoder.decipher(new byte[]{}, 83),
                                    StringDecoder3.decrypt(new byte[]{}, 138), id);
                            db.execSQL(sqlUpdate);
                        }
                        // Without this mark, endTransaction rolls back every update made in the
                        // loop.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // On an Exception the transaction ends without being marked successful,
                        // which rolls back the loop's updates, and the database is closed before
                        // the method returns.
                        TrackLogger.warn(StringDecoder.decipher(new byte[]{}, 39), StringDecoder.decipher(new byte[]{}, 245) + e.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception closeError) {
                                TrackLogger.warn(StringDecoder3.decrypt(new byte[]{43, 79, 2, 109, 3, 106, 30, 113, 3, 78, 47, 65, 32, 71, 34, 80}, 106),
                                        StringDecoder3.decrypt(new byte[]{}, 101) + closeError.getMessage());
                            }
                        }
                        return;
                    } catch (Throwable t) {
                        // Errors that are not Exceptions get the same rollback and close. They are
                        // then rethrown to the outer catch, which only logs them.
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception closeError) {
                                TrackLogger.warn(StringDecoder3.decrypt(new byte[]{}, 173), StringDecoder.decipher(new byte[]{}, 72) + closeError.getMessage());
                            }
                        }
                        throw t;
                    }
                    // On the normal path this commits, because setTransactionSuccessful ran, and
                    // then closes the database. The next getWritableDatabase call reopens it.
                    try {
                        db.endTransaction();
                        db.close();
                    } catch (Exception closeError) {
                        TrackLogger.warn(StringDecoder3.decrypt(new byte[]{-107, -15, -68, -45, -67, -44, -96, -49, -67, -16, -111, -1, -98, -7, -100, -18}, 212),
                                StringDecoder3.decrypt(new byte[]{}, 253) + closeError.getMessage());
                    }
                }
            } catch (Throwable t) {
                // No failure leaves this method, so the caller gets no signal that updates were
                // lost.
                TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 0), StringDecoder3.decrypt(new byte[]{}, 94) + t.getMessage());
            }
        }
    }

    /**
     * 按 id 删除记录
     */
    public int deleteByIds(ArrayList<Integer> deletingIds) {
        synchronized (dbHelper) {
            // The empty check comes before the try, so an empty list never opens the database.
            if (deletingIds == null || deletingIds.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                StringBuilder builder = new StringBuilder(
                        (Long.toString(deletingIds.get(0).intValue()).length() + 1) * deletingIds.size() + 16);
                builder.append(StringDecoder.decipher(new byte[]{}, 171));
                builder.append(StringDecoder.decipher(new byte[]{}, 152));
                builder.append(deletingIds.get(0));

                // The ids are written into the clause text rather than bound, so the delete is
                // issued with null arguments.
                for (int i = 1, size = deletingIds.size(); i < size; i++) {
                    builder.append(StringDecoder.decipher(new byte[]{}, 80));
                    builder.append(deletingIds.get(i));
                }

                builder.append(StringDecoder3.decrypt(new byte[]{}, 108));

                String whereClause = builder.toString();
                int deleteEvents = db.delete(StringDecoder.decipher(new byte[]{}, 167), whereClause, null);

                TrackLogger.info(StringDecoder3.decrypt(new byte[]{}, 131), StringDecoder.decipher(new byte[]{}, 19) + deleteEvents);
                if (TrackLogger.debugMode) {
                    TrackLogger.info(StringDecoder.decipher(new byte[]{}, 226), StringDecoder.decipher(new byte[]{}, 70) + count());
                }
                // Ids that no longer exist add nothing to this count. An exception returns 0, the
                // same result as an empty list.
                return deleteEvents;
            } catch (Exception e) {
                TrackLogger.warn(StringDecoder.decipher(new byte[]{}, 247), StringDecoder.decipher(new byte[]{}, 93) + e);
                return 0;
            }
        }
    }

    /**
     * Not synchronized itself; the other methods call it while they already hold the helper lock.
     */
    public long count() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(database, StringDecoder.decipher(new byte[]{}, 249));
    }

    /**
     * A retryCount of 0 or less is always due, and 4 or more is never due. Example: retryCount 2
     * uses UploadControl.getInterval(1) and becomes due once the gap between currentTime and
     * lastTime is at least that interval.
     */
    public boolean isRetryDue(long currentTime, long lastTime, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < MAX_RETRY_COUNT) {
            final int interval = UploadControl.getInterval(retryCount - 1);
            // Math.abs treats a lastTime in the future, such as after a clock change, the same as
            // one equally far in the past.
            if (Math.abs(currentTime - lastTime) < interval) {
                return false;
            }
            return true;
        }
        return false;
    }
}
