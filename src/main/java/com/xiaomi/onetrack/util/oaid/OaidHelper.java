/*
 * Provides a cached device OAID behind a lazily created singleton. getOaid tries, in order, the
 * system OAID through DeviceIdUtil when SystemInfo reports one, then PrimaryOaidProvider, then
 * FallbackOaidProvider, and stops at the first usable result. A non-empty value is cached and
 * returned on later calls without another lookup. Each lookup increments retryCount, and once it
 * reaches maxRetries (3) the cached value, possibly empty, is returned instead. All of this runs
 * under the instance lock and refuses to run on the main thread.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceIdUtil;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidProvider;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidProvider;

import app.decoder.decoder.strings.strings.StringDecoder3;

public class OaidHelper {
    private static final String TAG;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OaidHelper instance;
    /**
     * Cached result; empty or null means no value has been found yet.
     */
    private volatile String oaid = "";
    private final int maxRetries;
    private volatile boolean fetched = false;
    /**
     * Only ever incremented, so once the limit is reached this instance never looks up again.
     */
    private volatile int retryCount;

    static {
        TAG = "";
    }

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    public OaidHelper() {
        this.maxRetries = 3;
        this.retryCount = 0;
    }

    // Lookups stop after three attempts
    private boolean isRetryExhausted() {
        return this.retryCount >= this.maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // A main-thread call throws IllegalStateException in debug mode, and otherwise logs an
            // error and returns an empty string without touching the cache.
            if (ThreadUtil.isMainThread()) {
                if (TrackLogger.debugMode) {
                    throw new IllegalStateException(StringDecoder3.decode(new byte[]{}, 107));
                }
                TrackLogger.error(TAG, StringDecoder3.decode(new byte[]{}, 35));
                return "";
            }
            if (this.oaid != null && !this.oaid.equals("")) {
                return this.oaid;
            }
            // Example: after three calls that each found nothing, retryCount is 3 and every later
            // call returns the empty cache with no lookup.
            if (isRetryExhausted()) {
                TrackLogger.debug(TAG, StringDecoder3.decode(new byte[]{}, 61));
                return this.oaid;
            }
            if (SystemInfo.hasSystemOaid()) {
                // The system value is stored even if empty, and the two providers are not
                // consulted in that case.
                this.oaid = DeviceIdUtil.getOaid(context);
                this.retryCount++;
                return this.oaid;
            }
            String primaryOaid = new PrimaryOaidProvider().getOaid(context);
            if (primaryOaid != null && !primaryOaid.equals("")) {
                this.oaid = primaryOaid;
                this.retryCount++;
                return primaryOaid;
            }
            String fallbackOaid = new FallbackOaidProvider().getOaid(context);
            if (fallbackOaid != null && !fallbackOaid.equals("")) {
                this.oaid = fallbackOaid;
                this.retryCount++;
                return fallbackOaid;
            }
            // A miss on every source still uses up one attempt.
            this.retryCount++;
            return this.oaid;
        }
    }
}
