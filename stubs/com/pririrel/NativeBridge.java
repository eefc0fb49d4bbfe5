/*
 * Stand-in for the game's native library (its Java facade com.pririrel.NativeBridge), which is not
 * part of this project: no library is loaded. convert hands the text back unchanged and check
 * finds nothing.
 */
package com.pririrel;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static String convert(String text) {
        return text;
    }

    public static boolean check(String text) {
        return false;
    }
}
