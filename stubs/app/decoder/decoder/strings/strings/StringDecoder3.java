/* Stand-in for the string-hiding runtime: it decodes nothing and returns the bytes as they stand. */
package app.decoder.decoder.strings.strings;

public final class StringDecoder3 {

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String decipher(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String decodeString(String source) {
        return source;
    }
}
