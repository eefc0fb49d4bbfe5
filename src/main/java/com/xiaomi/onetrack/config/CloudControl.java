/*
 * Fetches remote configuration for a set of ids and stores the results through CloudConfigStore.
 * Callers enter through fetchConfig, fetchConfigs or the async posters; requestConfigs builds a
 * signed form post that includes each id's stored value, and parseResponse hands the returned
 * items to handleItem, which routes them to saveItem, saveRule or saveMinimal. Ids the server did
 * not return are stored as default entries by reconcile and saveList. Static state shared across
 * calls: a flag that allows one request in flight at a time, a per-id map of next request times
 * used for throttling, and a handler on the main looper that passes fetch messages to IoExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.database.IoExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class CloudControl {
   /**
    * isStale treats an expiry further ahead than this as invalid, because processItems never sets
    * an expiry more than two days past the current time.
    */
   private static final long MAX_EXPIRE_INTERVAL = TimeUnit.DAYS.toMillis(2L);
   /**
    * Item type codes: items of type 0 and 1 both go to saveItem, items of type 2 go to saveRule,
    * and any other value is logged and dropped.
    */
   private static final int TYPE_ITEM = 0;
   private static final int TYPE_ITEM_UPDATE = 1;
   private static final int TYPE_RULE = 2;
   /**
    * Sample percent used when an item has none, when the value is outside 0..100, and for the
    * placeholder entries written by saveList.
    */
   private static final int DEFAULT_PERCENT = 100;
   /**
    * Throttle window for each id; markRequested sets an id's next request time to now plus this
    * value.
    */
   private static final long REQUEST_INTERVAL = TimeUnit.MINUTES.toMillis(30L);
   private static final int MSG_FETCH = 0;
   /**
    * Set by compareAndSet in requestConfigs and cleared in its finally block, so overlapping calls
    * return without sending anything.
    */
   private static AtomicBoolean requesting = new AtomicBoolean(false);
   /**
    * Maps id to the earliest time another request is due; it is only written after a response with
    * status 0.
    */
   private static ConcurrentHashMap<String, Long> nextRequestTimes = new ConcurrentHashMap<>();
   /**
    * Created when the class loads; it is bound to the main looper, so handleMessage runs on that
    * thread.
    */
   private static ControlHandler handler = new ControlHandler(Looper.getMainLooper(), null);
   private static ConcurrentHashMap<String, Boolean> scheduledServices = new ConcurrentHashMap<>();
   private static final String TEXT_255 = StringDecoder3.decode(new byte[0], 255);
   public static final String TEXT_176 = StringDecoder.decode(new byte[0], 176);
   public static final String TEXT_137 = StringDecoder.decode(new byte[0], 137);
   public static final String TEXT_3 = StringDecoder.decode(new byte[0], 3);
   public static final String TEXT_71 = StringDecoder3.decode(new byte[0], 71);
   public static final String TEXT_229 = StringDecoder.decode(new byte[0], 229);
   public static final String TEXT_166 = StringDecoder.decode(new byte[0], 166);
   public static final String TEXT_66 = StringDecoder3.decode(new byte[0], 66);
   private static final String TEXT_112 = StringDecoder3.decode(new byte[0], 112);
   private static final String TEXT_165 = StringDecoder3.decode(new byte[0], 165);
   private static final String TEXT_102 = StringDecoder.decode(new byte[0], 102);
   public static final String TEXT_147 = StringDecoder3.decode(new byte[0], 147);
   private static final String TEXT_232 = StringDecoder.decode(new byte[0], 232);
   private static final String TEXT_155 = StringDecoder.decode(new byte[0], 155);
   private static final String TEXT_160 = StringDecoder.decode(new byte[0], 160);
   private static final String TEXT_77 = StringDecoder.decode(new byte[0], 77);

   public static ConcurrentHashMap<String, Boolean> getScheduledServices() {
      return scheduledServices;
   }

   public static ControlHandler getHandler() {
      return handler;
   }

   /**
    * Checks only the in-memory throttle map, not the stored expiry, so it returns true for every
    * id after a process restart.
    */
   public static boolean shouldRequest(String id) {
      return isDueForRefresh(id);
   }

   /**
    * With no network this returns false, so no request is attempted offline. An id with no stored
    * entry is stale. For example, an expiry three days ahead exceeds the two-day limit and also
    * counts as stale.
    */
   private static boolean isStale(String id) {
      if (!NetworkUtils.isNetworkConnected()) {
         TrackLogger.debug(StringDecoder3.decode(new byte[0], 253), StringDecoder3.decode(new byte[0], 20));
         return false;
      } else {
         ConfigEntry entry = CloudConfigStore.getInstance().getConfig(id);
         if (null == entry) {
            return true;
         } else {
            long expireTime = entry.expireTime;
            return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > MAX_EXPIRE_INTERVAL;
         }
      }
   }

   /**
    * Example: at 10:00 with a next time of 10:20, the gap is 20 minutes, which is neither negative
    * nor over 30, so the result is false. A gap over 30 minutes can only come from a clock moved
    * back, and it makes the id due again.
    */
   private static boolean isDueForRefresh(String id) {
      Long nextTime = nextRequestTimes.get(id);
      return null == nextTime || nextTime - System.currentTimeMillis() < 0L || nextTime - System.currentTimeMillis() > REQUEST_INTERVAL;
   }

   /**
    * Bypasses both isStale and the throttle, and sends every given id.
    */
   public static void fetchConfigs(List ids) {
      requestConfigs(ids);
   }

   /**
    * A single id is sent only when isStale says so; otherwise the call just logs.
    */
   public static void fetchConfig(String id) {
      if (isStale(id)) {
         ArrayList<String> ids = new ArrayList<>();
         ids.add(id);
         requestConfigs(ids);
      } else {
         TrackLogger.debug(StringDecoder.decode(new byte[0], 182), StringDecoder.decode(new byte[0], 103));
      }

   }

   /**
    * Pairs each id with its currently stored value so the server can compare. If an exception
    * occurs, the loop stops and the items built so far are still returned.
    */
   private static String buildRequestItems(List<String> ids) {
      JSONArray items = new JSONArray();

      try {
         for(int i = 0; i < ids.size(); ++i) {
            JSONObject item = new JSONObject();
            String id = ids.get(i);
            item.put(StringDecoder.decode(new byte[0], 48), id);
            item.put(StringDecoder3.decode(new byte[0], 43), CloudConfigStore.getInstance().getConfigValue(id));
            items.put(item);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return items.toString();
   }

   /**
    * Runs a FetchTask for the id on IoExecutor rather than on the caller's thread.
    */
   public static void fetchAsync(String id) {
      IoExecutor.post(new FetchTask(id));
   }

   /**
    * Empty responses and nonzero status codes are ignored. Throttle times are set before the items
    * are processed, so a failure while processing still delays the next request by 30 minutes. A
    * parse error is caught and logged.
    */
   public static void parseResponse(String response, List<String> ids) {
      if (!TextUtils.isEmpty(response)) {
         try {
            JSONObject json = new JSONObject(response);
            if (json.optInt(StringDecoder.decode(new byte[0], 146)) == 0) {
               markRequested(ids);
               processItems(json.optJSONObject(StringDecoder.decode(new byte[0], 183)).optJSONArray(StringDecoder.decode(new byte[0], 128)), ids);
            }
         } catch (Exception e) {
            TrackLogger.debug(StringDecoder3.decode(new byte[0], 71), StringDecoder.decode(new byte[0], 226) + e.toString());
         }

      }
   }

   /**
    * A null or empty list leaves the map unchanged.
    */
   private static void markRequested(List<String> ids) {
      if (null != ids) {
         if (ids.size() != 0) {
            for(int i = 0; i < ids.size(); ++i) {
               nextRequestTimes.put(ids.get(i), System.currentTimeMillis() + REQUEST_INTERVAL);
            }
         }
      }
   }

   /**
    * Does nothing when the system flag is set. If a request is already running, the call returns
    * and the ids are not queued, so callers must try again later.
    */
   private static void requestConfigs(List<String> ids) {
      TrackLogger.debug(StringDecoder3.decode(new byte[0], 146), StringDecoder3.decode(new byte[0], 224) + ids.toString());
      if (!SystemInfo.isFlagSet(StringDecoder.decode(new byte[0], 154))) {
         // Only one request may run at a time.
         if (requesting.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();

            try {
               Context context = AppContext.getContext();
               params.put(StringDecoder.decode(new byte[0], 66), OaidHelper.getInstance().getOaid(context));
               params.put(StringDecoder3.decode(new byte[0], 42), SystemInfo.getOsVersion());
               params.put(StringDecoder3.decode(new byte[0], 68), SystemInfo.getModel());
               params.put(StringDecoder.decode(new byte[0], 246), SystemInfo.isGlobalVersion() ? StringDecoder3.decode(new byte[0], 37) : StringDecoder3.decode(new byte[0], 34));
               params.put(StringDecoder.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 192));
               params.put(StringDecoder3.decode(new byte[0], 29), AppContext.getAppId());
               params.put(StringDecoder3.decode(new byte[0], 234), SystemInfo.getRegion());
               params.put(StringDecoder.decode(new byte[0], 216), DeviceUtil.getDeviceProperty());
               params.put(StringDecoder.decode(new byte[0], 102), SystemInfo.getLanguage());
               // Sends the JSON array from buildRequestItems, with each id and its stored value.
               params.put(StringDecoder.decode(new byte[0], 210), buildRequestItems(ids));
               params.put(StringDecoder3.decode(new byte[0], 109), AppContext.getAppVersion());
               params.put(StringDecoder.decode(new byte[0], 0), StringDecoder3.decode(new byte[0], 10));
               params.put(StringDecoder.decode(new byte[0], 15), StringDecoder.decode(new byte[0], 101));
               String url = ServerConfig.getInstance().getConfigUrl();
               TrackLogger.debug(StringDecoder.decode(new byte[0], 117), StringDecoder.decode(new byte[0], 100) + url);
               // A blocking network call on the current thread; its response is logged and then
               // parsed.
               String response = HttpClient.postFormSigned(url, params, true);
               byte[] encodedTag = new byte[16];
               encodedTag[0] = -108;
               encodedTag[1] = -28;
               encodedTag[2] = -108;
               encodedTag[3] = -41;
               encodedTag[4] = -72;
               encodedTag[5] = -42;
               encodedTag[6] = -80;
               encodedTag[7] = -39;
               encodedTag[8] = -66;
               encodedTag[9] = -21;
               encodedTag[10] = -101;
               encodedTag[11] = -1;
               encodedTag[12] = -98;
               encodedTag[13] = -22;
               encodedTag[14] = -113;
               encodedTag[15] = -3;
               TrackLogger.debug(StringDecoder3.decode(encodedTag, 213), StringDecoder.decode(new byte[0], 39) + response);
               parseResponse(response, ids);
            } catch (Exception e) {
               TrackLogger.error(StringDecoder3.decode(new byte[0], 242), StringDecoder3.decode(new byte[0], 69) + e.getMessage());
            } finally {
               // Clearing the flag in finally keeps a thrown exception from blocking every later
               // request.
               requesting.set(false);
            }
         }

      }
   }

   /**
    * Every entry from one response shares a single expiry. For example, if nextInt returns
    * 43,200,000, the expiry is 1.5 days from now. A missing or empty array causes all requested
    * ids to be saved as defaults.
    */
   private static void processItems(JSONArray items, List<String> ids) throws JSONException {
      TrackLogger.debug(StringDecoder.decode(new byte[0], 249), StringDecoder.decode(new byte[0], 155));
      // Expire somewhere between one and two days from now.
      long expireTime = System.currentTimeMillis() + 86400000L;
      expireTime += new Random().nextInt(86400000);
      if (null != items && items.length() > 0) {
         ArrayList<String> receivedIds = new ArrayList<>();

         for(int i = 0; i < items.length(); ++i) {
            JSONObject item = items.optJSONObject(i);
            // A non-object element gives an empty id, so it is skipped and not counted as
            // received.
            String id = null == item ? "" : item.optString(StringDecoder.decode(new byte[0], 81));
            TrackLogger.debug(StringDecoder.decode(new byte[0], 188), StringDecoder3.decode(new byte[0], 240) + id);
            if (!TextUtils.isEmpty(id)) {
               receivedIds.add(id);
               handleItem(id, item, expireTime);
            }
         }

         reconcile(ids, expireTime, receivedIds);
      } else {
         saveList(ids, expireTime);
      }

   }

   /**
    * A stored version of 0 or less always accepts the new item. Example: with stored 3 and
    * incoming 3, only the expiry is refreshed; with incoming 4, the item is saved by type.
    */
   private static void handleItem(String id, JSONObject item, long expireTime) throws JSONException {
      int newVersion = null == item ? 0 : item.optInt(StringDecoder3.decode(new byte[0], 65));
      int storedVersion = CloudConfigStore.getInstance().getConfigVersion(id);
      TrackLogger.debug(StringDecoder.decode(new byte[0], 15), StringDecoder3.decode(new byte[0], 52) + storedVersion + StringDecoder3.decode(new byte[0], 163) + newVersion);
      if (storedVersion <= 0 || newVersion > storedVersion) {
         int type = null == item ? -1 : item.optInt(StringDecoder3.decode(new byte[0], 178));
         TrackLogger.debug(StringDecoder.decode(new byte[0], 65), StringDecoder3.decode(new byte[0], 97) + type);
         if (type != TYPE_ITEM && type != TYPE_ITEM_UPDATE) {
            if (type == TYPE_RULE) {
               saveRule(item, expireTime);
            } else {
               TrackLogger.debug(StringDecoder.decode(new byte[0], 192), StringDecoder3.decode(new byte[0], 109));
            }
         } else {
            saveItem(item, expireTime, newVersion);
         }
      } else {
         // Stored version is current; only the expiry is refreshed.
         saveMinimal(item, expireTime);
      }

   }

   /**
    * Nothing is saved unless the marker field is present. The id used for merging is the value
    * read second, which is also the value left in eventName. Extras may be null if mergeRecords
    * failed.
    */
   private static void saveRule(JSONObject json, long expireTime) {
      ArrayList<ConfigEntry> entries = new ArrayList<>();
      String id;
      ConfigEntry entry;
      if (null != json && json.has(StringDecoder.decode(new byte[0], 136))) {
         entry = new ConfigEntry();
         entry.eventName = json.optString(StringDecoder.decode(new byte[0], 113));
         id = entry.eventName = json.optString(StringDecoder.decode(new byte[0], 64));
         entry.sampleRate = parsePercent(json);
         entry.expireTime = expireTime;
         entry.extras = mergeRecords(id, json);
         entries.add(entry);
      } else {
         TrackLogger.debug(StringDecoder.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 85));
      }

      if (!entries.isEmpty()) {
         CloudConfigStore.getInstance().saveConfigsAsync(entries);
      } else {
         TrackLogger.debug(StringDecoder.decode(new byte[0], 200), StringDecoder3.decode(new byte[0], 111));
      }

   }

   /**
    * Writes only the name and expiry; sample rate and extras are not set here.
    */
   private static void saveMinimal(JSONObject json, long expireTime) {
      ArrayList<ConfigEntry> entries = new ArrayList<>();
      ConfigEntry entry;
      if (null != json) {
         entry = new ConfigEntry();
         entry.eventName = json.optString(StringDecoder.decode(new byte[0], 102));
         entry.expireTime = expireTime;
         entries.add(entry);
      }

      if (!entries.isEmpty()) {
         CloudConfigStore.getInstance().saveConfigsAsync(entries);
      } else {
         TrackLogger.debug(StringDecoder3.decode(new byte[0], 131), StringDecoder.decode(new byte[0], 124));
      }

   }

   /**
    * The whole item JSON is stored as extras, after copying in the stored array when the response
    * has none, so that data survives an update without it.
    */
   private static void saveItem(JSONObject json, long expireTime, int version) throws JSONException {
      ArrayList<ConfigEntry> entries = new ArrayList<>();
      ConfigEntry entry;
      if (null != json) {
         entry = new ConfigEntry();
         entry.eventName = json.optString(StringDecoder3.decode(new byte[0], 200));
         entry.eventName = json.optString(StringDecoder.decode(new byte[0], 200));
         entry.sampleRate = parsePercent(json);
         entry.expireTime = expireTime;
         if (!json.has(StringDecoder3.decode(new byte[0], 74))) {
            // Carry over the array from the stored entry when the response has none.
            ConfigEntry stored = CloudConfigStore.getInstance().getConfig(entry.eventName);
            if (null != stored && null != stored.extras && null != stored.extras.optJSONArray(StringDecoder.decode(new byte[0], 225))) {
               JSONArray storedArray = stored.extras.optJSONArray(StringDecoder.decode(new byte[0], 115));
               json.put(StringDecoder.decode(new byte[0], 28), storedArray);
            }
         }

         entry.extras = json;
         entries.add(entry);
      }

      if (!entries.isEmpty()) {
         CloudConfigStore.getInstance().saveConfigsAsync(entries);
      } else {
         TrackLogger.debug(StringDecoder3.decode(new byte[0], 66), StringDecoder3.decode(new byte[0], 187));
      }

   }

   /**
    * Values outside 0..100 fall back to 100. For example, 150 and -5 both become 100, while 0 is
    * kept and means a zero percent sample.
    */
   private static int parsePercent(JSONObject json) {
      int percent = DEFAULT_PERCENT;

      try {
         percent = json.optInt(StringDecoder3.decode(new byte[0], 76), DEFAULT_PERCENT);
         if (percent < 0 || percent > 100) {
            percent = DEFAULT_PERCENT;
         }
      } catch (Exception e) {
         TrackLogger.debug(StringDecoder.decode(new byte[0], 186), StringDecoder3.decode(new byte[0], 125) + e.getMessage());
      }

      return percent;
   }

   /**
    * Changes the given JSON in place by replacing its array with the merged one. On any exception
    * it returns null, and that null becomes the rule's extras.
    */
   private static JSONObject mergeRecords(String id, JSONObject json) {
      try {
         ConfigEntry entry = CloudConfigStore.getInstance().getConfig(id);
         JSONArray storedItems = null;
         if (null != entry && null != entry.extras) {
            storedItems = entry.extras.optJSONArray(StringDecoder3.decode(new byte[0], 156));
         }

         JSONArray incomingItems = json.optJSONArray(StringDecoder.decode(new byte[0], 21));
         JSONArray merged = mergeArrays(storedItems, incomingItems);
         json.put(StringDecoder3.decode(new byte[0], 164), merged);
      } catch (Exception e) {
         TrackLogger.error(StringDecoder.decode(new byte[0], 73), StringDecoder3.decode(new byte[0], 38) + e.toString());
         json = null;
      }

      return json;
   }

   // Replaces stored items that share a key with an incoming item, then appends the incoming ones that qualify.
   private static JSONArray mergeArrays(JSONArray stored, JSONArray incoming) {
      // The stored array is changed in place and returned; if it was null and an item qualifies, a
      // new array is created. Only the first stored match for each key is removed. Example: stored
      // [a, b] with incoming b' gives [a, b'] when b' qualifies, and [a] when it does not.
      try {
         for(int i = 0; null != incoming && i < incoming.length(); ++i) {
            JSONObject item = incoming.optJSONObject(i);
            String itemKey = item.optString(StringDecoder3.decode(new byte[0], 67));

            for(int j = 0; null != stored && j < stored.length(); ++j) {
               JSONObject storedItem = stored.optJSONObject(j);
               String storedKey = storedItem.optString(StringDecoder.decode(new byte[0], 183));
               if (TextUtils.equals(itemKey, storedKey)) {
                  stored.remove(j);
                  break;
               }
            }

            // An incoming item that fails this test has still removed its stored match above, so
            // it works as a deletion.
            if (!item.has(StringDecoder.decode(new byte[0], 170)) || item.has(StringDecoder3.decode(new byte[0], 194)) && !TextUtils.equals(item.optString(StringDecoder.decode(new byte[0], 252)), StringDecoder.decode(new byte[0], 80))) {
               if (null == stored) {
                  stored = new JSONArray();
               }

               stored.put(item);
            }
         }
      } catch (Exception e) {
         TrackLogger.error(StringDecoder.decode(new byte[0], 78), StringDecoder.decode(new byte[0], 4) + e.toString());
      }

      return stored;
   }

   /**
    * Only the sizes are compared, and removeAll changes the caller's list. With 3 requested and 2
    * received, the one missing id is saved with default values.
    */
   private static void reconcile(List<String> ids, long expireTime, List<String> receivedIds) {
      try {
         if (ids.size() != receivedIds.size()) {
            ids.removeAll(receivedIds);
            saveList(ids, expireTime);
         }
      } catch (Exception e) {
         TrackLogger.error(StringDecoder.decode(new byte[0], 74), StringDecoder3.decode(new byte[0], 19) + e.toString());
      }

   }

   /**
    * Writes one default entry per id with 100 percent and the shared expiry. An empty list is
    * still passed to the store.
    */
   private static void saveList(List<String> ids, long expireTime) {
      try {
         ArrayList<ConfigEntry> entries = new ArrayList<>();

         for(int i = 0; i < ids.size(); ++i) {
            ConfigEntry entry = new ConfigEntry();
            entry.eventName = ids.get(i);
            entry.sampleRate = DEFAULT_PERCENT;
            entry.expireTime = expireTime;
            entries.add(entry);
         }

         CloudConfigStore.getInstance().saveConfigsAsync(entries);
      } catch (Exception e) {
         TrackLogger.error(StringDecoder3.decode(new byte[0], 78), StringDecoder.decode(new byte[0], 170) + e.toString());
      }

   }

   /**
    * Hands the JSON to a DelayedMessageTask on IoExecutor, so this call does not block.
    */
   public static void checkUpdatesAsync(JSONObject json) {
      IoExecutor.post(new DelayedMessageTask(json));
   }

   public static class ControlHandler extends Handler {
      // The task parameter is not used.
      public ControlHandler(Looper looper, FetchTask task) {
         this(looper);
      }

      @Override
      public void handleMessage(Message message) {
         TrackLogger.debug(StringDecoder.decode(new byte[0], 0), StringDecoder3.decode(new byte[0], 153) + message.what);
         // Only MSG_FETCH is handled. Its obj must be a String service name; any other type throws
         // and is caught in the block below and logged.
         if (message.what == CloudControl.MSG_FETCH) {
            Object obj = message.obj;
            if (obj != null) {
               try {
                  String service = (String) obj;
                  TrackLogger.debug(StringDecoder.decode(new byte[0], 216), StringDecoder.decode(new byte[0], 52) + service);
                  // The fetch itself runs on IoExecutor, and this handler is passed in, so the
                  // main looper thread never does the network work.
                  IoExecutor.post(new ScheduledFetchTask(this, service));
               } catch (Exception e) {
                  TrackLogger.error(StringDecoder.decode(new byte[0], 156), StringDecoder3.decode(new byte[0], 162) + e.getMessage());
               }
            } else {
               TrackLogger.debug(StringDecoder3.decode(new byte[0], 224), StringDecoder3.decode(new byte[0], 93));
            }
         }

      }

      /**
       * Every instance is built through this constructor; the public constructor forwards to it.
       */
      private ControlHandler(Looper looper) {
         super(looper);
      }
   }
}
