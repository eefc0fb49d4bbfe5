/* Stand-in for the game's native library: nothing is loaded, convert returns the text and check finds nothing. */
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
