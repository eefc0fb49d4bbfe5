/*
 * Stand-in for the string-hiding runtime that the app's hidden strings go through.
 * It decodes nothing: every call returns the bytes it is given as they stand.
 */
package app.decoder.decoder.strings.strings;

public final class StringCodec {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String decodeString(byte[] bytes, int key) {
        return new String(bytes);
    }
}
