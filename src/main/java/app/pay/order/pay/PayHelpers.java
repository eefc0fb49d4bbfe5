/*
 * Static helpers for the payment order code: a check of a stored config value, a main-thread test,
 * a device identifier with fallbacks, a version number read from an app asset, conversion of a
 * PayConfig into PayParams, and a sorted, hashed digest of request parameters. The methods keep no
 * shared state between calls; they read from ConfigStore, DeviceInfo, Looper, the asset manager or
 * their argument, and several write diagnostic lines through AppLog.
 */
package app.pay.order.pay;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.pay.core.common.util.Md5Hex;
import app.core.sdk.base.module.ConfigStore;
import app.pay.order.model.PayConfig;

public class PayHelpers {

    /**
     * Logs the stored value first, then returns true when it is empty or, ignoring case, equals
     * one fixed decoded constant.
     */
    public static boolean isDefaultKey() {
        String key = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 193));
        String msg = StringCipher.decode(new byte[]{}, 241) + key;
        AppLog.log(StringCipher.decode(new byte[]{}, 190), msg);
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        String lowerKey = key.toLowerCase();
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 179), lowerKey)) {
            return true;
        }
        return false;
    }

    public static boolean isMainThread() {
        // Compares thread ids, so it can be called from any thread; it is true only on the thread
        // that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    // Returns the first non-empty identifier, in order of preference
    public static String getDeviceIdentity() {
        String deviceId = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = DeviceInfo.getCachedOaid();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = DeviceInfo.getSerialNumber();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = DeviceInfo.getRandomId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Reached only when all four sources are empty, so callers get an empty string rather than
        // null.
        return "";
    }

    public static int readVersionCode(Context context) {
        // The asset path is built from two decoded segments joined by the platform separator.
        String path = StringDecoder.decode(new byte[]{}, 231) + File.separator
                + StringDecoder.decode(new byte[]{}, 199);
        InputStream is = null;
        String versionText = null;
        try {
            is = context.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            versionText = new String(buffer, StringCipher.decode(new byte[]{}, 210));
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An IOException while opening or reading leaves versionText null; it is still logged,
        // then the empty check below returns 0.
        String textMessage = StringCipher.decode(new byte[]{}, 86) + versionText;
        AppLog.log(StringCipher.decode(new byte[]{}, 232), textMessage);
        if (TextUtils.isEmpty(versionText)) {
            return 0;
        }
        // After the decoded substring is removed, the text is trimmed and parsed, so "12\n"
        // becomes 12; text that is still not a plain integer throws NumberFormatException.
        Integer versionCode = Integer.valueOf(versionText.replace(StringDecoder.decode(new byte[]{}, 242), "").trim());
        String msg = StringCipher.decode(new byte[]{}, 44) + versionCode;
        AppLog.log(StringDecoder.decode(new byte[]{}, 157), msg);
        return versionCode;
    }

    /**
     * A null config gives null; empty numeric fields become 0, except the version code, which
     * becomes -1, and non-numeric text throws NumberFormatException.
     */
    public static PayParams buildPayParams(PayConfig params) {
        if (params == null) {
            return null;
        }
        PayParams payParams = new PayParams();
        String appId = params.getAppId();
        String appKey = params.getAppKey();
        String channel = params.getChannel();
        payParams.setContext(params.getContext());
        payParams.setAppId(TextUtils.isEmpty(appId) ? 0 : Integer.valueOf(appId));
        payParams.setChannelId(TextUtils.isEmpty(appKey) ? 0 : Integer.valueOf(appKey));
        payParams.setDeviceName(params.getDeviceName());
        payParams.setVersionCode(TextUtils.isEmpty(channel) ? -1 : Integer.valueOf(channel));
        payParams.setChannelName(StringDecoder.decode(new byte[]{}, 217));
        // Every new PayParams starts with status 0 and the same decoded channel name.
        payParams.setStatus(0);
        return payParams;
    }

    // Joins the non-empty parameters in key order, appends the trailing part and hashes the result
    public static String joinParams(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        // The TreeMap sorts keys in natural String order, so the digest does not depend on HashMap
        // iteration order; for example {b=2, a=1} is joined with a before b.
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (null != next.getValue() && next.getValue().length() > 0) {
                Object nextKey = next.getKey();
                // Entries with a null or empty value, and the one key equal to this decoded
                // constant, are left out of the joined string.
                if (!StringDecoder.decode(new byte[]{}, 133).equals(nextKey)) {
                    sb.append(next.getKey());
                    sb.append(StringDecoder.decode(new byte[]{}, 8)).append(next.getValue());
                    sb.append(StringDecoder.decode(new byte[]{}, 103));
                }
            }
        }
        // The install id is appended after a decoded suffix, so the same parameters give a
        // different digest on each install, and the hex result is upper-cased.
        return Md5Hex.encode(sb.append(StringCipher.decode(new byte[]{}, 105)).append(DeviceInfo.getInstallId()).toString()).toUpperCase();
    }

}
