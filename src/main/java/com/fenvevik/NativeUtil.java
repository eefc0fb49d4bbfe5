/*
 * Non-instantiable holder for a single native method returning a string.
 */
package com.fenvevik;

public final class NativeUtil {
    public static native String eeoNop();

    private NativeUtil() {
    }
}
