package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-center SDK's pay and login entry: it answers at once, a purchase cancelled (-18004)
 * and a login failed (-1), unless a test calls {@link #setPayCode} or {@link #setLoginResult}.
 */
public final class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private int payCode = -18004;
    private int loginCode = -1;
    private String accountId;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? accountId : null);
    }

    /** For tests only. */
    public void setPayCode(int code) {
        payCode = code;
    }

    /** For tests only. */
    public void setLoginResult(int code, String accountId) {
        loginCode = code;
        this.accountId = accountId;
    }
}
