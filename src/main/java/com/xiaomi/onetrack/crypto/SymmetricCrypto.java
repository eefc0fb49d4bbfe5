/*
 * Wraps javax.crypto secret-key operations: it generates random keys and encrypts or decrypts byte
 * arrays and strings, with keys given as raw bytes, hex text or plain strings. Strings are turned
 * into bytes with the platform default charset. Ciphertext is carried as URL-safe Base64 without
 * line breaks, or as hex. The byte-level encrypt and decrypt methods catch every exception, log it
 * and return null. sortedHash appends KeyStoreCipher.hashSalt to its input, reorders the
 * characters and hashes the result.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.ad.common.io.b;
import com.xiaomi.onetrack.util.TrackLogger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class SymmetricCrypto {

    static {
        KeyGenerator generator = null;

        try {
            generator = KeyGenerator.getInstance(StringDecoder3.decrypt(new byte[] {}, 240));
            // init(128) fixes the key size at 128 bits, so generateKey returns 16 bytes.
            generator.init(128);
        } catch (Exception e) {
            TrackLogger.error(TrackLogger.tag(StringDecoder3.decrypt(new byte[] {}, 153)),
                    StringDecoder3.decrypt(new byte[] {}, 77), e);
        }

        // If getInstance or init threw, this assigns null and generateKey then fails with a
        // NullPointerException.
        keyGenerator = generator;
        prefix = StringDecoder3.decrypt(new byte[] {}, 158);
        suffix = StringDecoder3.decrypt(new byte[] {}, 141);
        reserved = StringDecoder3.decrypt(new byte[] {}, 227);
    }

    private static KeyGenerator keyGenerator;

    private static final String prefix;

    private static final String suffix;

    private static final String reserved;

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Returns null on any failure, such as a key length the algorithm rejects, and also logs the
     * lengths of both inputs.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        byte[] result = null;

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key,
                    StringDecoder3.decrypt(new byte[] {}, 99));
            Cipher cipher = Cipher.getInstance(StringDecoder.decipher(new byte[] {}, 9));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decipher(new byte[] {}, 253),
                    StringDecoder.decipher(new byte[] {}, 55), e);
            TrackLogger.error(StringDecoder.decipher(new byte[] {}, 230),
                    StringDecoder3.decrypt(new byte[] {}, 178) + data.length
                    + StringDecoder.decipher(new byte[] {}, 60) + key.length);
        }

        return result;
    }

    /**
     * Reads two hex digits per byte, high nibble first: "a1" gives 10*16+1 = 161, which is stored
     * as the byte -95. A trailing odd digit is dropped and null or empty input returns null. A
     * non-hex digit makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex != null && hex.length() >= 1) {
            byte[] bytes = new byte[hex.length() / 2];

            for(int i = 0; i < hex.length() / 2; ++i) {
                int offset = i * 2;
                bytes[i] =
                        (byte)(Integer.parseInt(hex.substring(offset, offset + 1), 16) * 16
                                + Integer.parseInt(hex.substring(offset + 1, offset + 2), 16));
            }

            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Input must be URL-safe Base64 without line breaks, as produced by encryptBase64. The key is
     * the key string's default-charset bytes.
     */
    public static String decryptBase64(String data, String key) {
        byte[] decrypted = decryptWithKeyString(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return new String(decrypted);
    }

    private static byte[] encryptString(String data, String key) {
        return encrypt(data.getBytes(), key.getBytes());
    }

    /**
     * The key bytes are used as given. A null key makes the SecretKeySpec constructor throw, which
     * is caught, so the result is null.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        byte[] result = null;

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key,
                    StringDecoder.decipher(new byte[] {}, 238));
            Cipher cipher = Cipher.getInstance(StringDecoder.decipher(new byte[] {}, 255));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            TrackLogger.error(TrackLogger.tag(StringDecoder3.decrypt(new byte[] {}, 27)),
                    StringDecoder3.decrypt(new byte[] {}, 139), e);
        }

        return result;
    }

    /**
     * The hex key is parsed before encrypt's try block, so malformed hex reaches the caller as an
     * exception instead of a null result.
     */
    public static byte[] encrypt(byte[] data, String hexKey) {
        return encrypt(data, hexToBytes(hexKey));
    }

    /**
     * The key is the string's default-charset bytes, taken through toBytes, and not hex-parsed as
     * in encrypt(byte[], String).
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        byte[] result = null;

        try {
            byte[] keyBytes = toBytes(key);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes,
                    StringDecoder3.decrypt(new byte[] {}, 186));
            Cipher cipher = Cipher.getInstance(StringDecoder.decipher(new byte[] {}, 106));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            TrackLogger.error(TrackLogger.tag(StringDecoder3.decrypt(new byte[] {}, 101)),
                    StringDecoder3.decrypt(new byte[] {}, 164), e);
        }

        return result;
    }

    private static byte[] toBytes(String value) {
        byte[] bytes = null;
        if (value != null) {
            bytes = value.getBytes();
        }

        return bytes;
    }

    /**
     * Only the ciphertext is hex; the key is used as plain text.
     */
    public static String decryptHex(String data, String key) {
        byte[] decrypted = decryptWithKeyString(hexToBytes(data), key);
        return new String(decrypted);
    }

    public static String encryptBase64(String data, String key) {
        return Base64.encodeToString(encryptString(data, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptHex(String data, String key) {
        // The ciphertext bytes are passed to b.a, whose result is returned.
        return b.a(encryptString(data, key));
    }

    public static String sortedHash(String input) {
        String result = "";

        try {
            // The input is joined with the shared salt, so two callers get the same hash for an
            // input only when their hashSalt values match.
            char[] chars = (input + KeyStoreCipher.hashSalt).toCharArray();

            // reorder the characters before hashing
            for (int i = 0; i < chars.length; ++i) {
                // For {'b','a'}, i=0 only compares index 0 with itself, then i=1 with j=0 finds
                // 'a' < 'b' and swaps, giving {'a','b'}. The inner loop stops before the last
                // index, but that index is still compared once i reaches it. The work grows with
                // the square of the length.
                for (int j = 0; j < chars.length - 1; ++j) {
                    if (chars[i] < chars[j]) {
                        char swap = chars[i];
                        chars[i] = chars[j];
                        chars[j] = swap;
                    }
                }
            }
            result = DigestUtils.hashStringOrEmpty(new String(chars));
        } catch (Exception e) {
            // Only a fixed message is logged here, not the exception itself, and result stays the
            // empty string it started as.
            TrackLogger.error(StringDecoder.decipher(new byte[] {}, 253),
                    "" + StringDecoder3.decrypt(new byte[] {}, 68));
        }

        return result;
    }
}
