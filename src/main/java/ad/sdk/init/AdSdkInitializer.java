/*
 * Sets up the mediation ad SDK through one shared instance and reports completion to an
 * InitCallback. init builds the SDK config, logs a strategy id from a tracking action, then calls
 * MiMoNewSdk.init with a listener. The listener updates the initialized flag, and resultCount,
 * reset before each SDK call, lets only the first listener result act. Once initialized is true,
 * later init calls skip the SDK entirely.
 */
package ad.sdk.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.decoder.decoder.strings.strings.StringDecoder3;
import app.decoder.decoder.strings.strings.TextDecoder;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;

public class AdSdkInitializer {
    /**
     * Set true only by the success listener and cleared by the failure listener; while true, init
     * returns early.
     */
    public boolean initialized = false;
    public String tag = StringDecoder3.decode(new byte[0], 208);
    /**
     * Counts listener results handled since the last reset, so the first of onSuccess or onFailed
     * acts and any later result is only logged.
     */
    public int resultCount;
    public static AdSdkInitializer instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public void init(String appKey, final InitCallback callback) {
        // On this path the callback runs at once on the caller's thread rather than being posted,
        // and no SDK call is made.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            String message = this.tag + TextDecoder.decode(new byte[0], 147);
            AppLog.debugLog(TextDecoder.decode(new byte[0], 0), message);
            return;
        }
        // Staging is enabled only when the host package name equals the decoded constant.
        boolean isTestPlatform = TextUtils.equals(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication().getPackageName(), TextDecoder.decode(new byte[0], 140));
        String appName = getAppName();
        // Debug mode is on only when the stored count is exactly 1; a count of 0 or 2 gives false.
        boolean logEnable = DeviceInfo.getStoredCount() == 1 ? true : false;
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(logEnable)
                .setStaging(isTestPlatform)
                .build();
        // The action is built only to read a value for a log line; any exception is swallowed so
        // that initialization still proceeds.
        try {
            BaseAction strategyBaseAction = new BaseAction.Builder(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication())
                    .action(TextDecoder.decode(new byte[0], 222))
                    .tagId("")
                    .triggerId("")
                    .build();
            String strategyId = strategyBaseAction.mContent.optString(TextDecoder.decode(new byte[0], 32));
            AppLog.debugLog(StringDecoder3.decode(new byte[0], 80), this.tag + TextDecoder.decode(new byte[0], 209) + strategyId);
        } catch (Exception e) {
            // tracking is best-effort
        }
        // Must be reset before MiMoNewSdk.init, or a count left at 1 by an earlier call would make
        // this call's listener ignore every result.
        resultCount = 0;
        MiMoNewSdk.init(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication(), appKey, appName, sdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                String message = AdSdkInitializer.this.tag + StringDecoder3.decode(new byte[0], 222);
                AppLog.debugLog(StringDecoder3.decode(new byte[0], 116), message);
                // only the first result of each init is delivered to the callback
                if (AdSdkInitializer.this.resultCount == 0) {
                    AdSdkInitializer.this.resultCount++;
                    // Set on the listener's thread before the post, so isInitialized can return
                    // true before the callback has run.
                    AdSdkInitializer.this.initialized = true;
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                String message = AdSdkInitializer.this.tag + TextDecoder.decode(new byte[0], 146) + errorCode;
                AppLog.debugLog(TextDecoder.decode(new byte[0], 253), message);
                if (AdSdkInitializer.this.resultCount == 0) {
                    AdSdkInitializer.this.resultCount++;
                    // Clearing the flag means a later init call runs the SDK setup again instead
                    // of returning early.
                    AdSdkInitializer.this.initialized = false;
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Returns the label that the package manager reports for the host app; if the lookup throws
     * NameNotFoundException, an empty string is passed to the SDK as the app name.
     */
    public String getAppName() {
        try {
            Context context = app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0))
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
