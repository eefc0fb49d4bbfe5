/*
 * Stand-in for the hot-patch runtime's method guard. No patch is ever installed, so no call is
 * taken over and every guarded method runs its own body.
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
