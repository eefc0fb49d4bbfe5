/* Stand-in for the hot-patch runtime's method guard: no patch is installed, so every guarded method runs its own body. */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
