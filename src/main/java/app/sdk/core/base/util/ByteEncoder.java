package app.sdk.core.base.util;

import android.util.Base64;

/**
 * Encodes bytes as one line of Base64 text.
 */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
