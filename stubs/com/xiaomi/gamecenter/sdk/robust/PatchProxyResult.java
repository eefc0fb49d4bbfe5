/* Stand-in for the hot-patch runtime's guard result: whether a patch took the call over. */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
}
