/* Stand-in for the mediation ad SDK (see MMAdConfig): the result of its init. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
