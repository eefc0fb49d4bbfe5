package com.xiaomi.onetrack.crypto;

/**
 * Turns a session key in its stored text form (EncodingUtils) into hex.
 */
public final class KeyConverter {
    private KeyConverter() {
    }

    public static String convert(String sessionKey) {
        return DigestUtils.encodeHex(EncodingUtils.decode(sessionKey), true);
    }
}
