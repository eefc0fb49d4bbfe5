/* Stand-in for the mediation ad SDK (see MMAdConfig): its init, which needs an app key. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int NO_APP_KEY = -300;

    public static void init(Context context, String appKey, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            listener.onFailed(NO_APP_KEY);
        } else {
            listener.onSuccess();
        }
    }
}
