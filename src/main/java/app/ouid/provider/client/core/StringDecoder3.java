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
import app.ouid.sdk.provider.content.AppContextProvider;

public class StringDecoder3 {

    public static volatile StringDecoder3 getInstance = null;
    public static Context timer;

    public static AppContextProvider lastReportTime;
    public static AppContextProvider reportCount;
    public static AppContextProvider typeTwoReport;

    public static HandlerThread currentTimeSeconds;
    public static Handler childViews;

    public static Object pendingCount = new Object();

    public static String animator = null;
    public static String lastResult = null;

    public static volatile app.ouid.sdk.provider.content.StringDecoder decoder = null;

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

    public static void registerObserver(Context context, int type, String value) {
        switch (type) {
            case 0:
                lastReportTime=new AppContextProvider(getInstance,0,null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 67)), true, lastReportTime);
                break;
            case 1:
                reportCount=new AppContextProvider(getInstance,1,value);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 42) +value), false, reportCount);
                break;
            case 2:
                typeTwoReport=new AppContextProvider(getInstance,2,value);
                context.getContentResolver().registerContentObserver(Uri.parse(AuxStringDecoder.decode(new byte[]{}, 227)+value), false, typeTwoReport);
                break;
            default:
                break;
        }
    }

    public static void initHandler() {
        currentTimeSeconds = new HandlerThread(StringDecoder.decode(new byte[]{}, 228));
        currentTimeSeconds.start();

            childViews = new Handler(currentTimeSeconds.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11:
                        Bundle data = msg.getData();
                        int rusultType = data.getInt(AuxStringDecoder.decode(new byte[]{}, 242));
                        String keyInput = data.getString(StringDecoder.decode(new byte[]{}, 36));

                        setResult(getDecoder().queryValue(rusultType, keyInput));

                        synchronized (getPendingLock()) {
                            getPendingLock().notify();
                        }

                        break;

                    default:
                        Log.e(StringDecoder.decode(new byte[]{}, 115), AuxStringDecoder.decode(new byte[]{}, 74));
                        break;
                }

            }

        };

    }

    public static Object getPendingLock() {
        return pendingCount;
    }


    public static synchronized StringDecoder3 getInstance(Context context) {

        if (getInstance == null) {

            synchronized (StringDecoder3.class) {

                timer = context.getApplicationContext();
                getInstance = new StringDecoder3();

            }

        }

        if (decoder == null) {

            synchronized (StringDecoder3.class) {

                timer = context.getApplicationContext();
                initHandler();
                decoder = new app.ouid.sdk.provider.content.StringDecoder(timer);
                checkEnabled();

            }

        }

        return getInstance;

    }

    public static void checkEnabled() {
        enabled = AuxStringDecoder.decode(new byte[]{}, 230).equals(invokeByName(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 79)));
    }

    public static String invokeByName(String str, String str2) {
        try {
            try {
                Class<?> myCls = Class.forName(StringDecoder.decode(new byte[]{}, 48));
                Method method = myCls.getMethod(StringDecoder.decode(new byte[]{}, 249), new Class[]{String.class, String.class});
                return (String) method.invoke(myCls, new Object[]{str, AuxStringDecoder.decode(new byte[]{}, 49)});
            } catch (Exception e) {
                e.printStackTrace();
                return str2;
            }
        } catch (Throwable th) {
            return str2;
        }
    }

    public static app.ouid.sdk.provider.content.StringDecoder getDecoder() {
        return decoder;
    }

    public void requestAndWait(int type, String key) {

        synchronized (pendingCount) {

            postRequest(type, key);

            long beginTime = SystemClock.uptimeMillis();

            try {

                pendingCount.wait(2000);

            } catch (InterruptedException e) {

                e.printStackTrace();

            }

            long diffTime = SystemClock.uptimeMillis() - beginTime;

            if (diffTime < 2000) {

                switch (type) {

                    case 0:
                        animator = lastResult;
                        lastResult = null;
                        break;

                    case 1:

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

        Message fetchOUIDMsg = childViews.obtainMessage();
        fetchOUIDMsg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder.decode(new byte[]{}, 70), type);
        if (type == 1 || type == 2) {
            data.putString(AuxStringDecoder.decode(new byte[]{}, 1), value);
        }
        fetchOUIDMsg.setData(data);

        childViews.sendMessage(fetchOUIDMsg);

    }

    public String getAnimator() {

        if (!isEnabled()) {
            return null;
        }

        if (animator != null) {
            return animator;
        }

        requestAndWait(0, null);

        if (lastReportTime == null) {
            registerObserver(timer, 0, null);
        }


        return animator;

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void notifyChange(int type, String value) {
        requestAndWait(type, value);
    }

}
