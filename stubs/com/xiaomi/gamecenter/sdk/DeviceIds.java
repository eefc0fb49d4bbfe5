/* Stand-in for the vendor game-center SDK's device-id holder: null until set. */
package com.xiaomi.gamecenter.sdk;

public final class DeviceIds {
    public static volatile String imeiMd5;
    public static volatile String imeiSha1;
    public static volatile String imeiSha2;
    public static volatile String ua;
    public static volatile String oaid;
    public static volatile String network;

    private DeviceIds() {
    }
}
