package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's login-result listener; the account id comes only on success (0). */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String accountId);
}
