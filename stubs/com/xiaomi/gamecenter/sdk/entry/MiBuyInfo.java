package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center pay SDK's purchase description; the app only passes it on. */
public class MiBuyInfo {
}
