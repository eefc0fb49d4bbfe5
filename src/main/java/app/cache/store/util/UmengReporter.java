/*
 * Reports analytics events through the Umeng SDK using static helpers that share static state.
 * initSdk runs once: it records the start time and configures UMGameAgent and UMConfigure. Each
 * reporting call builds a map through buildParams, which holds device fields and elapsed times,
 * and hands it to sendEvent. sendEvent adds the device fields again via toMap and passes the
 * result to MobclickAgent. Keys and log texts come from TextDecoder and TextDecoder2 calls rather
 * than from literals.
 */
package app.cache.store.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;
import com.helper.SdkParams;

import java.util.HashMap;
import java.util.Map;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.sdk.base.core.module.AppStartState;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.TextDecoder;
import app.decoder.decoder.strings.strings.TextDecoder2;

public class UmengReporter {

    private static long initTime = 0;

    private static String versionName = "";

    /**
     * Makes initSdk do its work at most once; it is set before the SDK calls, so a later call does
     * not retry even if setup fails.
     */
    private static boolean initialized = false;

    public static final String DEFAULT_TEXT = TextDecoder2.decode(new byte[]{}, 121);


    /**
     * Caller parameters are merged over the built ones, so a caller key equal to a built key
     * replaces its value; a null map sends only the built fields.
     */
    public static void reportEvent(final String eventName, Map<String, Object> params) {

        HashMap<String, Object> eventParams = buildParams(eventName, 0);
        if (params != null) {
            eventParams.putAll(params);
        }

        sendEvent(eventName, eventParams);
    }


    /**
     * Reports nothing when no application Context is available yet. A null map uses the
     * attribute-free onEvent; any other map is widened by toMap first.
     */
    public static void sendEvent(String key, Map<String, Object> mapExt) {
        Log.i(TextDecoder.decode(new byte[]{}, 216), TextDecoder.decode(new byte[]{}, 199) + key + TextDecoder.decode(new byte[]{}, 220) + mapExt);
        Context context = AppContextProvider.getInstance().getContext();
        if (context != null) {
            if (mapExt != null) {
                MobclickAgent.onEventObject(context, key, toMap(mapExt));
            } else {
                MobclickAgent.onEvent(context, key);
            }
        }
    }


    public static void initSdk(Context context) {
        if (initialized) {   //避免重复调用初始化项目
            return;
        }
        initialized = true;

        initTime = System.currentTimeMillis();
        // 初始化 UMGameAgent
        UMGameAgent.init(context);

        String appKey = SdkParams.getString(TextDecoder.decode(new byte[]{}, 51));
        String channelId = SdkParams.getString(TextDecoder2.decode(new byte[]{}, 129));

        String deviceKey = DeviceInfo.getDeviceKey();
        AppLog.debug(TextDecoder.decode(new byte[]{}, 45), TextDecoder.decode(new byte[]{}, 137) + deviceKey);
        UMConfigure.init(context,
                appKey,
                deviceKey,
                UMConfigure.DEVICE_TYPE_PHONE,
                channelId);

        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // Manual page mode means the SDK records pages only when the app reports them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }


    private static HashMap<String, Object> buildParams(String eventName, int givenDuration) {

        HashMap<String, Object> result = buildStringParams(null);

        int sinceInit = (int) (System.currentTimeMillis() - initTime);
        // A negative difference, for example after the clock moves backwards, is clamped to 0.
        if (sinceInit < 0) {
            sinceInit = 0;
        }

        result.put(TextDecoder.decode(new byte[]{}, 194), sinceInit);


        int duration;
        // Zero selects the computed value: milliseconds since AppStartState's start time, cast to
        // int and then divided by 1000, so 12,500 ms gives 12. A nonzero count from
        // reportWithCount is used unchanged.
        if(givenDuration == 0){
            duration = (int) (System.currentTimeMillis() - AppStartState.getStartTime())/1000;
        }else {
            duration = givenDuration;
        }

        // 超过 40 时按 40 上报，并附加标记
        if (duration > 40) {
            // The clamped branch writes its own decoded keys plus a marker entry: 55 is sent as 40
            // in numeric and string form. Exactly 40 takes the else branch.
            result.put(TextDecoder.decode(new byte[]{}, 223), 40);
            result.put(TextDecoder.decode(new byte[]{}, 183), "" + 40);
            result.put(TextDecoder2.decode(new byte[]{}, 73), TextDecoder2.decode(new byte[]{}, 116));
        } else {
            result.put(TextDecoder.decode(new byte[]{}, 101), duration);
            result.put(TextDecoder.decode(new byte[]{}, 108), "" + duration);
        }
        return result;
    }


    public static void trackEvent(String eventName) {
        // On a match with the decoded event name, the cached versionName is refreshed before
        // reporting.
        if (TextDecoder2.decode(new byte[]{}, 222).equals(eventName)) {
            versionName = DeviceInfo.getVersionName();
        }

        HashMap<String, Object> eventParams = buildParams(eventName , 0);
        sendEvent(eventName, eventParams);
    }


    /**
     * Builds a new map without changing the argument. The app key and package name are always
     * added; the advertising id and stored token are added only when non-empty. Caller entries are
     * copied last, so caller values win on equal keys.
     */
    public static HashMap<String, Object> toMap(Map<String, Object> param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[]{}, 74), DeviceInfo.getAppKey());
        if (!TextUtils.isEmpty(DeviceInfo.getAdvertisingId())) {
            map.put(TextDecoder.decode(new byte[]{}, 69), DeviceInfo.getAdvertisingId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredToken())) {
            map.put(TextDecoder2.decode(new byte[]{}, 219), DeviceInfo.getStoredToken());
        }

        map.put(TextDecoder.decode(new byte[]{}, 44), DeviceInfo.getPackageName());

        if (param != null) {
            for (String key : param.keySet()) {
                map.put(key, param.get(key));
            }
        }

        return map;
    }

    public static void reportWithCount(String eventName, int count) {
        Log.i(TextDecoder.decode(new byte[]{}, 101), TextDecoder2.decode(new byte[]{}, 17) + eventName);
        // The count becomes the duration, so a count of 0 behaves like trackEvent.
        HashMap<String, Object> eventParams = buildParams(eventName , count);
        sendEvent(eventName, eventParams);
    }

    /**
     * Builds the same kind of map as toMap, but for string-valued input and with its own decoded
     * key names; buildParams passes null to get device fields only.
     */
    public static HashMap<String, Object> buildStringParams(Map<String, String> param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[]{}, 17), DeviceInfo.getAppKey());
        if (!TextUtils.isEmpty(DeviceInfo.getAdvertisingId())) {
            map.put(TextDecoder2.decode(new byte[]{}, 247), DeviceInfo.getAdvertisingId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredToken())) {
            map.put(TextDecoder.decode(new byte[]{}, 255), DeviceInfo.getStoredToken());
        }
        map.put(TextDecoder2.decode(new byte[]{}, 176), DeviceInfo.getPackageName());

        if (param != null) {
            for (String key : param.keySet()) {
                map.put(key, param.get(key));
            }
        }

        return map;
    }



}
