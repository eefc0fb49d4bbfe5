package com.galsavo;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.cache.store.listener.ReporterPackage.AppLog;
import sdk.platform.payment.model.AppNativeView;

public class GameSdkActivity {

    public interface LoginCallback {
        void onSuccess(String accountId);

        void onFailure(int errorCode, String errorMessage);
    }

    public interface PayCallback {
        void onPayResult(AppNativeView result);
    }

    private final PayCallback callback;

    public GameSdkActivity(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(Activity activity, String orderId, MiBuyInfo buyInfo) {
        payWithLogin(this, activity, new AppNativeView(orderId), buyInfo, true);
    }

    static void payWithLogin(GameSdkActivity host, Activity activity, AppNativeView result,
                             MiBuyInfo buyInfo, boolean retryLogin) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new PayProcessListener(host, result, retryLogin, activity, buyInfo));
    }

    static void startLogin(GameSdkActivity host, Activity activity, final LoginCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, String accountId) {
                if (code == 0) {
                    callback.onSuccess(accountId);
                } else {
                    callback.onFailure(code, null);
                }
            }
        });
    }

    static void reportOrder(GameSdkActivity host, String orderId, String type, boolean paid) {
        AppLog.report(GameSdkActivity.class.getSimpleName(), "order " + orderId + " " + type + " paid=" + paid);
    }

    void deliverResult(AppNativeView result) {
        callback.onPayResult(result);
    }
}
