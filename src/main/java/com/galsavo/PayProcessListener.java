/*
 * Turns the integer result code of a payment flow into a status and a message on the shared
 * AppNativeView result, then hands it to the host through deliverResult. Code -102 either starts
 * login again and retries the payment through payWithLogin with retryLogin set to false, or
 * reports failure. Codes -18004 and -12 give status 2, code 0 gives status 0 and also reports the
 * order, and any other code gives status 1. The constructor keeps its arguments so that the retry
 * can rebuild the same payment call.
 */
package com.galsavo;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;
import sdk.platform.payment.model.AppNativeView;
import app.cache.store.listener.ReporterPackage.AppLog;

public class PayProcessListener implements OnPayProcessListener {
    private final GameSdkActivity host;
    private final AppNativeView result;
    /**
     * When true, a -102 result triggers one login-and-retry; the retry passes false, so a second
     * -102 ends in failure instead of looping.
     */
    private final boolean retryLogin;
    private final Activity activity;
    private final MiBuyInfo buyInfo;

    // 构造函数，接收必要的参数
    public PayProcessListener(GameSdkActivity host,
                              AppNativeView result,
                              boolean retryLogin, Activity activity, MiBuyInfo buyInfo) {
        this.host = host;
        this.result = result;
        this.retryLogin = retryLogin;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        // Logs the raw code before branching, whatever its value.
        AppLog.log(StringDecoder.decode(new byte[]{}, 178), StringDecoder3.decode(new byte[]{}, 6) + code);
        switch (code) {
            case -102: // 登陆状态无效
                if (retryLogin) {
                    GameSdkActivity.startLogin(host, activity, new GameSdkActivity.LoginCallback() {
                        @Override
                        public void onSuccess(String accountId) {
                            GameSdkActivity.payWithLogin(host, activity, result, buyInfo, false);
                        }

                        // A login failure after an invalid session reuses the message of the -12
                        // branch, but with status 1 instead of 2.
                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            result.setMessage(StringDecoder3.decode(new byte[]{}, 210));
                            result.setStatus(1);
                            host.deliverResult(result);
                        }
                    });
                } else {
                    result.setMessage(StringDecoder3.decode(new byte[]{}, 153));
                    result.setStatus(1);
                    host.deliverResult(result);
                }
                break;
            // Both codes share status 2, which is kept apart from the generic failure status 1
            // used by -102 and the default branch.
            case -18004:
            case -12:
                result.setMessage(StringDecoder3.decode(new byte[]{}, 210));
                result.setStatus(2);
                host.deliverResult(result);
                break;
            case 0: // 支付成功
                result.setMessage(StringDecoder.decode(new byte[]{}, 87));
                result.setStatus(0);
                host.deliverResult(result);
                // The order is reported only after the result has been delivered, and the order id
                // is read back from the same result object.
                GameSdkActivity.reportOrder(
                        host,
                        result.getOrderId(),
                        StringDecoder.decode(new byte[]{}, 95),
                        true);
                break;
            // Any code not matched above, including unlisted negative codes, is treated as a plain
            // failure with status 1.
            default: // 支付失败
                result.setMessage(StringDecoder3.decode(new byte[]{}, 153));
                result.setStatus(1);
                host.deliverResult(result);
                break;
        }
    }
}
