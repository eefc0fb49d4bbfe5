/* Stand-in for the string-hiding runtime: it decodes nothing and returns the bytes as they stand. */
package app.decoder.decoder.strings.strings;

public final class SymbolDecoder {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
