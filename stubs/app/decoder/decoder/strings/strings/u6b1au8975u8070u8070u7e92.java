/*
 * Stand-in for the string-hiding runtime that the app's hidden strings go through.
 * It decodes nothing: every call returns the bytes it is given as they stand.
 */
package app.decoder.decoder.strings.strings;

public final class u6b1au8975u8070u8070u7e92 {

    public static String 欚襵聰聰纒(byte[] bytes, int key) {
        return new String(bytes);
    }
}
