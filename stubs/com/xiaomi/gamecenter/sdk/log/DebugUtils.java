/* Stand-in for the vendor game-center SDK's debug switch. */
package com.xiaomi.gamecenter.sdk.log;

public final class DebugUtils {
    public static volatile boolean debug;

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return debug;
    }
}
