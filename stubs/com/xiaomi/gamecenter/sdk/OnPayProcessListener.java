package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center pay SDK's purchase-result listener. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
