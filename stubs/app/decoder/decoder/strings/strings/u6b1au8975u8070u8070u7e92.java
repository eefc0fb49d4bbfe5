/* Stand-in for the string-hiding runtime: it decodes nothing and returns the bytes as they stand. */
package app.decoder.decoder.strings.strings;

public final class u6b1au8975u8070u8070u7e92 {

    public static String 欚襵聰聰纒(byte[] bytes, int key) {
        return new String(bytes);
    }
}
