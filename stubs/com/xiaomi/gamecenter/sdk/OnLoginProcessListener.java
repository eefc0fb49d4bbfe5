package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-center SDK's login-result listener (a sign-in service, not part of this
 * project): the SDK hands it the login's result code and, on success (0), the account id.
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String accountId);
}
