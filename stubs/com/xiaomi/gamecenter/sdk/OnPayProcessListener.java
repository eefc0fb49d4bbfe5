package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-center pay SDK's purchase-result listener (a billing service, not part of
 * this project): the SDK hands it the purchase's result code.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
