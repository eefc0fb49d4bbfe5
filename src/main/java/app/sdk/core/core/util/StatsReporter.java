/*
 * Sends analytics events by passing an event key and a string map to AnalyticsHelper.trackEvent.
 * report and reportSingle wrap a key/value pair in a one-entry map and go through sendReport to
 * sendRequest, which copies the map, logs the key and tracks the event. setLevel keeps a rising
 * level and its first-set time in shared static fields and, for levels 1 to 3, reports the elapsed
 * time. fetch runs an HTTP request on a pool thread and hands the body, or an empty string, to a
 * callback.
 */
package app.sdk.core.core.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.AnalyticsHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.core.util.base.storage.PrefsStore;
import app.cache.store.listener.ReporterPackage.LaunchClock;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.Keys;
import app.sdk.core.util.net.RequestBuilder;
import app.sdk.core.util.net.Response;
import app.sdk.core.util.thread.ThreadPool;

/**
 * 统计上报工具类
 * <p>
 * 用法：
 * 1）StatsReporter.reportSingle( "事件KEY" )
 * 2）StatsReporter.report( "事件KEY" , "事件VALUE" )
 */
public final class StatsReporter {

    /**
     * Called on the pool thread, with the response body on HTTP 200 and an empty string otherwise.
     */
    public interface Callback {
        void onResult( String result );
    }

    /**
     * Epoch milliseconds taken on the first successful setLevel call; 0 means no level has been
     * set yet, and the shown code never resets it.
     */
    public static long levelStartTime = 0;// 毫秒

    /**
     * Starts at -1 so that any level of 0 or more counts as a raise.
     */
    public static int level = -1;

    /**
     * Builds a one-entry map whose key is the event key itself.
     */
    public static void report( String key , String value ) {
        ArrayMap<String, String> map = new ArrayMap<>( 1 );
        map.put( key , value );
        sendReport( key , map );
    }

    /**
     * Uses the key as both the event name and its value.
     */
    public static void reportSingle( String key ) {
        report( key , key );
    }

    public static void setLevel( int newLevel ) {
        // Equal or lower levels are ignored, so repeating a call sends nothing new.
        if (newLevel > level) {
            level = newLevel;
            if (levelStartTime == 0) {
                levelStartTime = System.currentTimeMillis();
            }
            // Stays empty for levels other than 1 to 3, and then nothing is reported.
            String key = "";
            switch (level) {
                case 1:
                    key = StringDecoder.decode( new byte[]{}, 60 );
                    break;
                case 2:
                    key = Keys.decode( new byte[]{}, 105 );
                    break;
                case 3:
                    key = StringDecoder.decode( new byte[]{}, 121 );
                    break;
                default:
                    break;
            }
            if (key.length() > 0) {
                ArrayMap<String, String> map = new ArrayMap<>(1);
                map.put( Keys.decode( new byte[]{}, 212 ) , Build.CPU_ABI);
                long delta = System.currentTimeMillis() - levelStartTime;
                // 耗时按100毫秒取整，超过10分钟记为600000，负值记为-1
                delta = (delta > 600000 ? 600000 : delta < 0 ? -1 : (delta / 100 * 100) );
                map.put( Keys.decode( new byte[]{}, 151 ) , delta + "");
                // For one particular key, an extra event carrying the same map is sent before the
                // main one.
                if (key.equals( StringDecoder.decode( new byte[]{}, 102 ) )) {
                    sendReport( StringDecoder.decode( new byte[]{ }, 235 ), map );
                }
                sendReport( key, map );
                // Sends a one-time event with the seconds since launch, only while a stored int is
                // 0; the stored value is set to 1 before sending.
                if (TextUtils.equals( key, Keys.decode(new byte[]{}, 93)) && PrefsStore.getInt( Keys.decode(new byte[]{}, 60), 0) == 0) {
                    HashMap<String, String> onceParams = new HashMap<>();
                    String count = "" + LaunchClock.instance().secondsSinceLaunch();
                    onceParams.put( Keys.decode( new byte[]{ }, 246) , count);
                    PrefsStore.putInt(StringDecoder.decode( new byte[]{ }, 73), 1);
                    sendReport( Keys.decode( new byte[]{ }, 53), onceParams);
                }
            }

        }
    }

    public static void fetch( String url , Callback callback ) {
        String logText = StringDecoder.decode( new byte[]{ }, 178) + url;
        AppLog.log( StringDecoder.decode( new byte[]{ }, 73), logText );
        ThreadPool.get().execute( new Runnable() {
            @Override
            public void run() {
                Response response = new RequestBuilder().send( url , "" );
                // Only HTTP 200 counts as success, so other 2xx codes also give the callback an
                // empty string.
                if (response.getCode() == HttpURLConnection.HTTP_OK ) {
                    String logText = StringDecoder.decode( new byte[]{ }, 170) + response.getBody();
                    AppLog.log(StringDecoder.decode( new byte[]{ }, 27), logText);
                    // The callback is optional, so a null callback only skips delivery.
                    if (callback != null ) {
                        callback.onResult( response.getBody() );
                    }
                } else {
                    if (callback != null ) {
                        callback.onResult( "" );
                    }
                    AppLog.log( StringDecoder.decode( new byte[]{ }, 247) , StringDecoder.decode( new byte[]{ }, 188) );
                }

            }
        } );
    }

    public static void sendRequest( String key , Map<String, String> map, boolean unused ) {
        // Entries are copied into a new HashMap, so a null map gives an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            for (String s : map.keySet()) {
                params.put( s , map.get( s ) );
            }
        }
        String logText = StringDecoder.decode( new byte[]{ }, 100) + key;
        AppLog.log( StringDecoder.decode( new byte[]{ }, 108), logText);
        AnalyticsHelper.trackEvent( key, params );
    }

    /**
     * Returns 0 until setLevel has raised the level at least once.
     */
    public static long getLevelStartTime() {
        return StatsReporter.levelStartTime;
    }

    /**
     * Passes false as the third argument of sendRequest.
     */
    public static void sendReport( String key, Map<String, String> map ) {
        sendRequest( key, map, false );
    }

}
