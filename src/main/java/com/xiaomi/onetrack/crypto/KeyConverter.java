package com.xiaomi.onetrack.crypto;

public final class KeyConverter {
    private KeyConverter() {
    }

    public static String convert(String sessionKey) {
        return DigestUtils.encodeHex(EncodingUtils.decode(sessionKey), true);
    }
}
