/*
 * Computes message digests of strings and byte arrays with algorithms chosen by name at run time,
 * and renders the results as hex text. String inputs are first turned into bytes with a named
 * charset. They are then hashed by one of three private digest lookups, and the hex wrappers
 * format the result with lowercase digits. hexDigestOfBytes takes its own path: it formats the
 * digest through BigInteger and turns any failure into an empty result. The only shared state is
 * the two constant digit tables.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.TrackLogger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class DigestUtils {
    /**
     * Digit tables indexed by a nibble value from 0 to 15; encodeHex picks one of them by case.
     */
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String DEFAULT_STRING = StringDecoder3.decode(new byte[]{}, 149);

    /**
     * Rethrows the checked NoSuchAlgorithmException as an unchecked RuntimeException that keeps
     * only the message, so callers need no try block but an unknown name fails at run time.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * A null input or an unsupported charset makes encodeStringToBytes return null, and that null
     * is passed straight to the digest.
     */
    public static byte[] digestStringBytes(String input) {
        return digestBytes(encodeStringToBytes(input, StringDecoder3.decode(new byte[]{}, 185)));
    }

    public static String digestStringHex(String input) {
        return encodeHex(digestStringBytes(input), true);
    }

    public static String digestStringHexAlt(String input) {
        return encodeHex(digestStringRaw(input), true);
    }

    public static String digestStringHexVariant(String input) {
        return encodeHex(digestStringBytesAlt(input), true);
    }

    public static byte[] digestStringBytesAlt(String input) {
        return digestBytesAlt(encodeStringToBytes(input, StringDecoder.decode(new byte[]{}, 118)));
    }

    public static byte[] digestStringRaw(String input) {
        return getDigestInstance().digest(encodeStringToBytes(input, StringDecoder.decode(new byte[]{}, 26)));
    }

    /**
     * Null or empty input returns "" without hashing; otherwise the bytes come from the platform
     * default charset, not a named one.
     */
    public static String hashStringOrEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return hexDigestOfBytes(input.getBytes());
    }

    public static String digestBytesToHex(byte[] input) {
        return encodeHex(digestBytes(input), true);
    }

    private static MessageDigest getDigestInstance() {
        return getDigest(StringDecoder3.decode(new byte[]{}, 71));
    }

    public static String digestBytesHexAlt(byte[] input) {
        return encodeHex(digestBytesAlt(input), true);
    }

    /**
     * Returns "" when data is null or when getting the digest or formatting it throws, so callers
     * never see an exception from here.
     */
    public static String hexDigestOfBytes(byte[] data) {
        String hashText = "";
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder3.decode(new byte[]{}, 112));
                digest.update(data);
                // Signum 1 makes the digest an unsigned value, so a leading byte 0xFF gives a
                // positive 255 rather than -1.
                BigInteger hashInt = new BigInteger(1, digest.digest());
                hashText = String.format(StringDecoder3.decode(new byte[]{}, 145), hashInt);
            } catch (Exception e) {
                TrackLogger.error(StringDecoder.decode(new byte[]{}, 188), StringDecoder3.decode(new byte[]{}, 224) + e);
            }
        }
        // Lowercasing runs on the error path as well, where it leaves "" unchanged.
        return hashText.toLowerCase();
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 74));
    }

    private static MessageDigest getAltDigest() {
        return getDigest(StringDecoder3.decode(new byte[]{}, 207));
    }

    public static byte[] digestBytesAlt(byte[] input) {
        return getAltDigest().digest(input);
    }

    public static byte[] digestBytes(byte[] input) {
        return getDefaultDigest().digest(input);
    }

    /**
     * For bytes {0x1F, 0xA0} this gives "1fa0" with lowerCase true and "1FA0" with lowerCase
     * false.
     */
    public static String encodeHex(byte[] data, boolean lowerCase) {
        return new String(encodeHexChars(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    /**
     * Output is exactly twice the input length, high nibble first; a null array throws on the
     * first line.
     */
    private static char[] encodeHexChars(byte[] data, char[] toDigits) {
        int length = data.length;
        char[] out = new char[length << 1];
        int i = 0;

        for (int outIndex = 0; i < length; ++i) {
            // The byte is sign-extended to an int, and masking with 240 before the shift keeps the
            // index in 0..15. For 0xA5: 0xA0 >>> 4 = 10 gives 'a', then 0xA5 & 15 = 5 gives '5'.
            out[outIndex++] = toDigits[(240 & data[i]) >>> 4];
            out[outIndex++] = toDigits[15 & data[i]];
        }

        return out;
    }

    /**
     * Returns null instead of throwing when the string is null or the charset name is unsupported.
     */
    private static byte[] encodeStringToBytes(String string, String charset) {
        if (string == null) {
            return null;
        } else {
            try {
                return string.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
