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
import app.cache.store.listener.ReporterPackage.Logger2;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;

public class AppContextProvider {
    public boolean CPU_COUNT = false;
    public String timer = StringDecoder3.decode(new byte[0], 208);
    public int lastReportTime;
    public static AppContextProvider MAX_POOL_SIZE;

    public static AppContextProvider getInstance() {
        if (MAX_POOL_SIZE == null) {
            MAX_POOL_SIZE = new AppContextProvider();
        }
        return MAX_POOL_SIZE;
    }

    public void init(String appKey, final InitCallback callback) {
        if (CPU_COUNT) {
            if (callback != null) {
                callback.onSuccess();
            }
            String timer = this.timer + TextDecoder.decode(new byte[0], 147);
            Logger2.reportCount(TextDecoder.decode(new byte[0], 0), timer);
            return;
        }
        boolean isTestPlatform = TextUtils.equals(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication().getPackageName(), TextDecoder.decode(new byte[0], 140));
        String appName = getAppName();
        boolean logEnable = DeviceInfo.getStoredCount() == 1 ? true : false;
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(logEnable)
                .setStaging(isTestPlatform)
                .build();
        try {
            BaseAction strategyBaseAction = new BaseAction.Builder(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication())
                    .action(TextDecoder.decode(new byte[0], 222))
                    .tagId("")
                    .triggerId("")
                    .build();
            String strategyId = strategyBaseAction.mContent.optString(TextDecoder.decode(new byte[0], 32));
            Logger2.reportCount(StringDecoder3.decode(new byte[0], 80), this.timer + TextDecoder.decode(new byte[0], 209) + strategyId);
        } catch (Exception e) {
            // tracking is best-effort
        }
        lastReportTime = 0;
        MiMoNewSdk.init(app.core.sdk.sdk.base.AppContextProvider.getInstance().getApplication(), appKey, appName, sdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                String strategyId = AppContextProvider.this.timer + StringDecoder3.decode(new byte[0], 222);
                Logger2.reportCount(StringDecoder3.decode(new byte[0], 116), strategyId);
                // only the first result of each init is delivered to the callback
                if (AppContextProvider.this.lastReportTime == 0) {
                    AppContextProvider.this.lastReportTime++;
                    AppContextProvider.this.CPU_COUNT = true;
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
                String strategyId = AppContextProvider.this.timer + TextDecoder.decode(new byte[0], 146) + errorCode;
                Logger2.reportCount(TextDecoder.decode(new byte[0], 253), strategyId);
                if (AppContextProvider.this.lastReportTime == 0) {
                    AppContextProvider.this.lastReportTime++;
                    AppContextProvider.this.CPU_COUNT = false;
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

    public boolean isCpuCount() {
        return CPU_COUNT;
    }

    public interface InitCallback {
        void onSuccess();
    }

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
