/*
 * Gathers the static checks used to decide on uploading: session keys together with a system flag,
 * network connectivity, a shared cache-empty flag, and the wait interval for a policy.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.SystemInfo;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class UploadControl {
    private static String logTag = StringDecoder.decipher(new byte[]{}, 211);
    private static volatile boolean cacheEmpty = false;
    private static volatile boolean ready = true;

    /**
     * Check if upload is allowed based on crypto keys and system config.
     */
    public static boolean isUploadAllowed() {
        boolean result = false;
        try {
            String[] keys = com.xiaomi.onetrack.crypto.KeyManager.getInstance().getSessionKeys();

            // Both of the first two session keys must be non-empty; a null or shorter array
            // throws, which the catch logs and reports as not allowed.
            boolean cryptoReady = !TextUtils.isEmpty(keys[0]) && !TextUtils.isEmpty(keys[1]);
            boolean uploadBlocked = SystemInfo.isFlagSet(logTag);
            if (cryptoReady && !uploadBlocked) {
                result = true;
            }
        } catch (Exception e) {
            TrackLogger.logError(logTag, StringDecoder3.decrypt(new byte[]{}, 102), e);
        }
        return result;
    }

    public static synchronized boolean isCacheEmpty() {
        return cacheEmpty;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getInterval(int policy) {
        // In debug mode the interval is always 0, so there is no wait between uploads.
        if (TrackLogger.debugMode) {
            TrackLogger.log(logTag, StringDecoder3.decrypt(new byte[]{}, 148));
            return 0;
        }
        // The list is indexed at policy + 1, so policy 0 reads the second entry; a missing list,
        // an out-of-range index or a null element keeps this 60000 default.
        int interval = 60000;
        try {
            interval = ConfigManager.getIntervals().get(policy + 1);
        } catch (Exception ignored) {
        }

        TrackLogger.log(logTag, StringDecoder.decipher(new byte[]{}, 34) + interval);
        return interval;
    }

    public static synchronized void setCacheEmpty(boolean empty) {
        UploadControl.cacheEmpty = empty;
    }
}
