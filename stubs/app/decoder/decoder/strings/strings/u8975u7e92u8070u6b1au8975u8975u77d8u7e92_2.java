/* Stand-in for the string-hiding runtime: it decodes nothing and returns the bytes as they stand. */
package app.decoder.decoder.strings.strings;

public final class u8975u7e92u8070u6b1au8975u8975u77d8u7e92_2 {

    public static String 欚襵聰聰纒(byte[] bytes, int key) {
        return new String(bytes);
    }
}
