/*
 * Keeps event records in a local SQLite table, storing each event's JSON payload encrypted next to
 * its app, plugin, name, type and timestamp columns. A lazily created singleton owns one DbHelper.
 * Writes go through saveAsync, which posts a task to DbExecutor, and both the write and delete
 * paths lock on that helper. Readers pull batches with queryEvents, which are capped by a
 * character budget and gated by a type level, then remove the delivered rows with deleteByIds,
 * which also refreshes the empty-cache flag in UploadControl. encrypt and decrypt derive the same
 * key from KeyProvider.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.crypto.SymmetricCrypto;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.TrackLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * It contains a SQLite database to save records.
 * Use {@code #init} method to create the instance.
 * Use {@code #saveAsync} method to write a record.
 */
public class EventCache {
	private static final String TAG = StringDecoder3.decode(new byte[]{}, 99);

	private static final boolean DEBUG_FLAG = false;

	// limit for one record
	private static final int MAX_BLOB_SIZE = 200 * 1024; // 200k
	// limit for query result
	private static final int MAX_BATCH_SIZE = 300 * 1024; // 300k

	/**
	 * Volatile so the double-checked locking in init publishes a fully built instance.
	 */
	private static volatile EventCache sInstance;
	/**
	 * One receiver object shared by every registration.
	 */
	private static BroadcastReceiver sReceiver = new ActionReceiver();

	private DbHelper dbHelper;
	private static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, 151);

	private static final int CACHE_LIMIT = 300;
	private static final int RETENTION_DAYS = 7;

	/**
	 * Runs only inside init's lock; cleanup is queued right after the helper exists, so it runs on
	 * the executor rather than the caller's thread.
	 */
	private EventCache() {
		Context context = AppContext.getContext();
		dbHelper = new DbHelper(context);
		cleanup();
	}

	public static DbHelper getDbHelper(EventCache cache) {
		return cache.dbHelper;
	}

	private static void registerCacheReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringDecoder3.decode(new byte[]{}, 133));
		intentFilter.addAction(StringDecoder.decode(new byte[]{}, 251));
		// Runs on every init call, whether or not the instance was just created.
		context.registerReceiver(sReceiver, intentFilter);
	}

	private void clearCache() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A null where clause deletes every row; failures are only printed, so callers carry
			// on.
			db.delete(StringDecoder.decode(new byte[]{}, 227), null, null);
			TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 9));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long queryEventCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts rows with a count query rather than loading them.
		return DatabaseUtils.queryNumEntries(db, StringDecoder3.decode(new byte[]{}, 211));
	}

	/**
	 * Static wrapper that gives outside code a way to reach the private writeEvent.
	 */
	public static void write(EventCache cache, EventData eventData) {
		cache.writeEvent(eventData);
	}

	/**
	 * Falls back to init with the application context, which also registers the receiver.
	 */
	public static EventCache getInstance() {
		if (sInstance == null) {
			init(AppContext.getApplicationContext());
		}
		return sInstance;
	}

	private void writeEvent(EventData eventData) {
		// Locks on the helper so an insert never interleaves with deleteByIds, which holds the
		// same lock.
		synchronized (dbHelper) {
			if (!eventData.isValid()) {
				TrackLogger.warn(StringDecoder3.decode(new byte[]{}, 149),
						StringDecoder3.decode(new byte[]{}, 81) + eventData.getEventName());
				return;
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(StringDecoder3.decode(new byte[]{}, 111), eventData.getAppId());
			cv.put(StringDecoder3.decode(new byte[]{}, 205), eventData.getPluginId());
			cv.put(StringDecoder.decode(new byte[]{}, 185), eventData.getEventName());
			cv.put(StringDecoder.decode(new byte[]{}, 66), eventData.getType());
			cv.put(StringDecoder3.decode(new byte[]{}, 109), System.currentTimeMillis());
			String json = eventData.getData().toString();
			// The size limit applies to the encrypted bytes, not the JSON text; anything over
			// 204800 bytes is dropped with an error log and nothing is inserted.
			byte[] data = encrypt(json);
			if (data.length > MAX_BLOB_SIZE) {
				TrackLogger.error(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 30));
				return;
			}
			cv.put(StringDecoder.decode(new byte[]{}, 216), data);
			long rowId = db.insert(StringDecoder.decode(new byte[]{}, 194), null, cv);
			TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 99) + rowId);
			// insert returns -1 on failure; only a stored row updates the last-event time and
			// clears the empty-cache flag.
			if (rowId != -1) {
				if (TrackLogger.debugMode) {
					TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 234),
							StringDecoder3.decode(new byte[]{}, 189) + queryEventCount());
				}
				long now = System.currentTimeMillis();
				if (StringDecoder3.decode(new byte[]{}, 2).equals(eventData.getEventName())) {
					AppInfo.setLastEventTime(now);
				}
				UploadControl.setCacheEmpty(false);
			}

		}
	}

	public static void init(Context context) {
		if (sInstance == null) {
			synchronized (EventCache.class) {
				if (sInstance == null) {
					// The second null check inside the lock stops two threads that both passed the
					// first check from building two instances.
					sInstance = new EventCache();
				}
			}
		}
		registerCacheReceiver(context);
	}

	public synchronized void saveAsync(final EventData eventData) {
		// Returns at once; the insert happens later on the DbExecutor thread.
		DbExecutor.post(new RecordSaveTask(this, eventData));
	}

	/**
	 * Reads cached records in id order until the batch size limit is reached.
	 * Returns null if there is nothing to deliver or the first record's type exceeds {@code level}.
	 */
	public EventBatch queryEvents(int level) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Reads every row in the sort order given as the last argument; rows enter the batch
			// in that order.
			cursor = db.query(StringDecoder3.decode(new byte[]{}, 84),
					null, null, null, null, null, StringDecoder.decode(new byte[]{}, 149));
			int idIndex = cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 55));
			int versionIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 39));
			cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 42));
			cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 198));
			int typeIndex = cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 122));
			int valueIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 35));
			int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 155));
			JSONArray dataArray = new JSONArray();
			ArrayList<Long> ids = new ArrayList<>();
			boolean needCheckType = true;
			int byteLen = 0;
			int count = 0;
			while (cursor.moveToNext()) {
				long id = cursor.getLong(idIndex);
				cursor.getLong(timeIndex);
				cursor.getString(versionIndex);
				byte[] data = cursor.getBlob(valueIndex);
				String dataTxt = null;
				if (data != null) {
					dataTxt = decrypt(data);
				}
				// Only the first row's type is compared with level, and later rows join the batch
				// whatever their type. If the first row exceeds level, the whole call returns
				// null.
				if (needCheckType) {
					int type = cursor.getInt(typeIndex);
					if (type > level) {
						TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 47),
								StringDecoder.decode(new byte[]{}, 112) + level + StringDecoder3.decode(new byte[]{}, 190)
										+ type);
						return null;
					}
					needCheckType = false;
				}
				// Parsing sits outside the inner try, so a payload that fails to parse reaches the
				// outer catch and the method returns null with no batch.
				JSONObject object = new JSONObject(dataTxt);
				try {
					dataArray.put(object);
					ids.add(id);
					count++;
				} catch (Exception e) {
					TrackLogger.error(StringDecoder.decode(new byte[]{}, 34), StringDecoder3.decode(new byte[]{}, 155), e);
				}
				// The budget counts characters of decrypted text and is checked after adding each
				// row. With three 120000-character payloads the running total is 120000, 240000,
				// then 360000 ≥ 307200, so all three rows are in the batch and reading stops.
				byteLen += dataTxt.length();
				if (byteLen >= MAX_BATCH_SIZE) {
					TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 225),
							StringDecoder3.decode(new byte[]{}, 229) + byteLen);
					break;
				}
			}
			if (ids.size() > 0) {
				// check the next record
				boolean isLast = false;
				// Looks one row past the batch. isLast is true when no row follows or when the
				// next row's type is above level.
				if (!cursor.moveToNext()) {
					// no following records
					TrackLogger.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder3.decode(new byte[]{}, 201));
					isLast = true;
				} else {
					int type = cursor.getInt(typeIndex);
					if (type <= level) {
						isLast = false;
					} else {
						isLast = true;
					}
				}
				return new EventBatch(dataArray, count, ids, isLast);
			}

		} catch (SQLiteBlobTooBigException e) {
			TrackLogger.error(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 152), e);
			// A row too large for the cursor makes the query fail, so every row is deleted and
			// null is returned.
			clearCache();
		} catch (Exception e) {
			TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 8), "", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * cleanup the database
	 */
	public void cleanup() {
		// Only queues the work; the cleanup itself runs in CleanupTask on DbExecutor.
		DbExecutor.post(new CleanupTask(this));
	}

	public int deleteByIds(ArrayList<Long> ids) {
		synchronized (dbHelper) {
			// Null or empty input returns 0 without opening the database.
			if (ids == null || ids.size() == 0) {
				return 0;
			}
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				int len = 1 + Long.toString(ids.get(0)).length();
				// Assumes each id has as many digits as the first, plus one separator. For
				// example, three 4-digit ids give len 5 and capacity 16 + 15 = 31. This only sizes
				// the builder at the start.
				int capacity = 16 + len * ids.size();
				StringBuilder sb = new StringBuilder(capacity);
				sb.append(StringDecoder.decode(new byte[]{}, 97));
				sb.append(StringDecoder.decode(new byte[]{}, 89));
				sb.append(ids.get(0));
				for (int i = 1, size = ids.size(); i < size; i++) {
					//noinspection StringBufferReplaceableByString
					sb.append(StringDecoder3.decode(new byte[]{}, 26)).append(ids.get(i));
				}
				sb.append(StringDecoder.decode(new byte[]{}, 172));
				int result = db.delete(StringDecoder3.decode(new byte[]{}, 143), sb.toString(), null);
				TrackLogger.debug(StringDecoder.decode(new byte[]{}, 8), StringDecoder3.decode(new byte[]{}, 46) + result);
				// Recounts after deleting, so UploadControl is marked empty only when no rows
				// remain.
				long count = getInstance().queryEventCount();
				UploadControl.setCacheEmpty(count == 0);
				TrackLogger.debug(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 51) + count);
				return result;
			} catch (Exception e) {
				// Errors are logged and 0 is returned, as if nothing had been deleted.
				TrackLogger.error(StringDecoder3.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 34) + e);
			}
			return 0;
		}
	}

	public static byte[] encrypt(String txt) {
		// The key bytes are the hex text of KeyProvider's key, taken in the platform default
		// charset, so encrypt and decrypt must derive the key the same way to read stored blobs.
		String key = DigestUtils.encodeHex(KeyProvider.getKey(), true);
		return SymmetricCrypto.encrypt(txt.getBytes(), key.getBytes());
	}

	public static String decrypt(byte[] data) {
		String key = DigestUtils.encodeHex(KeyProvider.getKey(), true);
		byte[] bytes = SymmetricCrypto.decrypt(data, key.getBytes());
		// Decodes with the platform default charset, matching the getBytes call in encrypt.
		return new String(bytes);
	}

	public static class DbHelper extends SQLiteOpenHelper {
		public static final String FIELD_A = null;
		public static final String FIELD_B = null;
		public static final String FIELD_C = null;
		public static final String FIELD_D = null;
		public static final String FIELD_E = null;
		public static final String FIELD_F = null;
		public static final String FIELD_G = null;
		public static final String FIELD_H = null;
		public static final String FIELD_I = null;

		private static final String DATABASE_NAME = null;
		/**
		 * onUpgrade is empty, so raising this version would leave the existing table as it is.
		 */
		private static final int DATABASE_VERSION = 1;

		public DbHelper(Context context) {
			super(context, StringDecoder3.decode(new byte[]{}, 148), null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created, and builds the table from the
			// schema string.
			db.execSQL(StringDecoder3.decode(new byte[]{}, 18));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
