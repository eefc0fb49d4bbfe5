package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center pay SDK's purchase description (a billing service, not part of this
 * project). The app only passes it on to the SDK.
 */
public class MiBuyInfo {
}
