/*
 * Fetches identifier values through a ValueSource on a dedicated HandlerThread, while the calling
 * thread blocks on a shared lock until the worker posts a result or two seconds pass. getInstance
 * must run first: it creates the singleton, starts the worker thread, builds the ValueSource and
 * sets the enabled flag. getOuid returns a cached value or runs a blocking type 0 query, then
 * registers a content observer for later changes. Results pass between threads through the static
 * lastResult slot, and notifyChange repeats the same blocking query.
 */
package app.ouid.provider.client.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.decoder.decoder.strings.strings.AuxStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.ouid.sdk.provider.content.OuidObserver;

public class OuidClient {

    public static volatile OuidClient instance = null;
    public static Context appContext;

    public static OuidObserver ouidObserver;
    public static OuidObserver typeOneObserver;
    public static OuidObserver typeTwoObserver;

    public static HandlerThread queryThread;
    public static Handler queryHandler;

    /**
     * Monitor shared by requestAndWait, which waits on it, and the worker handler, which notifies
     * on it.
     */
    public static Object lock = new Object();

    public static String ouid = null;
    /**
     * Hand-off slot: the worker writes it through setResult, and requestAndWait reads and clears
     * it.
     */
    public static String lastResult = null;

    public static volatile app.ouid.sdk.provider.content.ValueSource valueSource = null;

    /**
     * Set only by checkEnabled, so it stays false, and getOuid returns null, until getInstance has
     * run.
     */
    public static boolean enabled = false;

    // Decode calls made at class load; their results are not used.
    static {
        AuxStringDecoder.decode(new byte[]{}, 73);
        AuxStringDecoder.decode(new byte[]{}, 46);
        StringDecoder.decode(new byte[]{}, 212);
        AuxStringDecoder.decode(new byte[]{}, 153);
        StringDecoder.decode(new byte[]{}, 33);
        StringDecoder.decode(new byte[]{}, 224);
        StringDecoder.decode(new byte[]{}, 164);
        AuxStringDecoder.decode(new byte[]{}, 105);
    }

    /**
     * Type 0 watches a fixed URI including descendants. Types 1 and 2 watch a URI ending in value,
     * without descendants. Other types register nothing. Each observer receives instance, which is
     * null before getInstance.
     */
    public static void registerObserver(Context context, int type, String value) {
        switch (type) {
            case 0:
                ouidObserver=new OuidObserver(instance,0,null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 67)), true, ouidObserver);
                break;
            case 1:
                typeOneObserver=new OuidObserver(instance,1,value);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 42) +value), false, typeOneObserver);
                break;
            case 2:
                typeTwoObserver=new OuidObserver(instance,2,value);
                context.getContentResolver().registerContentObserver(Uri.parse(AuxStringDecoder.decode(new byte[]{}, 227)+value), false, typeTwoObserver);
                break;
            default:
                break;
        }
    }

    public static void initHandler() {
        // The thread must be started before getLooper, which returns null for an unstarted thread.
        queryThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 228));
        queryThread.start();

            queryHandler = new Handler(queryThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11:
                        // postRequest puts the key only for types 1 and 2, so for other types key
                        // is null here.
                        Bundle data = msg.getData();
                        int type = data.getInt(AuxStringDecoder.decode(new byte[]{}, 242));
                        String key = data.getString(StringDecoder.decode(new byte[]{}, 36));

                        // queryValue runs on the worker thread, and its result is stored before
                        // notify so the woken caller can read it.
                        setResult(getValueSource().queryValue(type, key));

                        // notify requires holding the lock. Because the caller keeps the lock from
                        // posting until it waits, the worker blocks here until the caller is
                        // waiting, so the notify cannot be missed.
                        synchronized (getLock()) {
                            getLock().notify();
                        }

                        break;

                    default:
                        Log.e(StringDecoder.decode(new byte[]{}, 115), AuxStringDecoder.decode(new byte[]{}, 74));
                        break;
                }

            }

        };

    }

    public static Object getLock() {
        return lock;
    }


    /**
     * Setup runs only while valueSource is null, so the handler thread, ValueSource and enabled
     * flag are created once even if instance already exists.
     */
    public static synchronized OuidClient getInstance(Context context) {

        if (instance == null) {

            synchronized (OuidClient.class) {

                appContext = context.getApplicationContext();
                instance = new OuidClient();

            }

        }

        if (valueSource == null) {

            synchronized (OuidClient.class) {

                appContext = context.getApplicationContext();
                initHandler();
                valueSource = new app.ouid.sdk.provider.content.ValueSource(appContext);
                checkEnabled();

            }

        }

        return instance;

    }

    public static void checkEnabled() {
        // equals is called on the constant, so a null from invokeByName simply yields false.
        enabled = AuxStringDecoder.decode(new byte[]{}, 230).equals(invokeByName(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 79)));
    }

    /**
     * Looks up a method taking two Strings on a class found by name and calls it with key and a
     * fixed second string. fallback is returned only when that lookup or call throws. Passing cls
     * as the receiver is ignored when the method is static.
     */
    public static String invokeByName(String key, String fallback) {
        try {
            try {
                Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 48));
                Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 249), new Class[]{String.class, String.class});
                return (String) method.invoke(cls, new Object[]{key, AuxStringDecoder.decode(new byte[]{}, 49)});
            } catch (Exception e) {
                e.printStackTrace();
                return fallback;
            }
        } catch (Throwable th) {
            return fallback;
        }
    }

    public static app.ouid.sdk.provider.content.ValueSource getValueSource() {
        return valueSource;
    }

    /**
     * The lock is held from posting until the wait begins. Elapsed time decides the outcome: a
     * notify after 300 ms gives a difference of 300, below 2000, so the result is handled, while a
     * full timeout reaches 2000 and only logs.
     */
    public void requestAndWait(int type, String key) {

        synchronized (lock) {

            postRequest(type, key);

            long beginTime = SystemClock.uptimeMillis();

            try {

                lock.wait(2000);

            } catch (InterruptedException e) {

                e.printStackTrace();

            }

            long diffTime = SystemClock.uptimeMillis() - beginTime;

            // An interrupted wait also ends early and takes this branch.
            if (diffTime < 2000) {

                switch (type) {

                    case 0:
                        // A null result leaves ouid null, so the next getOuid call queries again.
                        ouid = lastResult;
                        lastResult = null;
                        break;

                    case 1:

                        // For types 1 and 2, the result is only checked for null and then cleared,
                        // and a missing result is logged.
                        if (lastResult != null) {

                            lastResult = null;

                        } else {

                            Log.e(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 47));

                        }

                        lastResult = null;

                        break;

                    case 2:
                        if (lastResult != null) {

                            lastResult = null;

                        } else {

                            Log.e(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 245));

                        }

                        break;

                    case 4:
                        lastResult = null;
                        break;

                    default:
                        break;

                }

            } else {

                Log.d(StringDecoder.decode(new byte[]{}, 118), AuxStringDecoder.decode(new byte[]{}, 6));

            }

        }

    }

    public static String setResult(String result) {

        lastResult = result;
        return lastResult;

    }

    public final void postRequest(int type, String value) {

        // Needs initHandler to have run, because queryHandler is null until then.
        Message fetchOUIDMsg = queryHandler.obtainMessage();
        fetchOUIDMsg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 70), type);
        if (type == 1 || type == 2) {
            data.putString(AuxStringDecoder.decode(new byte[]{}, 1), value);
        }
        fetchOUIDMsg.setData(data);

        queryHandler.sendMessage(fetchOUIDMsg);

    }

    /**
     * Blocks the caller for up to two seconds on a cache miss, and registers the type 0 observer
     * once, after the first query.
     */
    public String getOuid() {

        if (!isEnabled()) {
            return null;
        }

        if (ouid != null) {
            return ouid;
        }

        requestAndWait(0, null);

        if (ouidObserver == null) {
            registerObserver(appContext, 0, null);
        }


        return ouid;

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Repeats the blocking query for the given type, and for type 0 this refreshes the cached
     * ouid.
     */
    public void notifyChange(int type, String value) {
        requestAndWait(type, value);
    }

}
