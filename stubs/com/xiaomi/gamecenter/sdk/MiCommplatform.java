package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-center SDK's pay and login entry (billing and sign-in services, not part of
 * this project). It answers at once: a purchase is cancelled (-18004) and a login fails (-1). Only a
 * test's own call to {@link #setPayCode} or {@link #setLoginResult} makes it answer otherwise.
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

    /** For tests only: the code the next purchases answer with. */
    public void setPayCode(int code) {
        payCode = code;
    }

    /** For tests only: the code (and, for 0, the account id) the next logins answer with. */
    public void setLoginResult(int code, String accountId) {
        loginCode = code;
        this.accountId = accountId;
    }
}
