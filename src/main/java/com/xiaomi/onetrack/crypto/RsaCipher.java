/*
 * Encrypts byte arrays with an RSA public key, either one built into the code or key bytes
 * supplied by the caller. encryptWithPublicKey decodes an encoded key string through
 * loadPublicKey. encryptWithKeyBytes parses raw X.509 key bytes through parsePublicKey. Both catch
 * every exception, log it and return null, so callers must check for null.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.TrackLogger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class RsaCipher {

    public static final String PUBLIC_KEY_A = null;
    private static final String PUBLIC_KEY_B = null;
    private static final String PUBLIC_KEY_C = null;
    private static final String PUBLIC_KEY_D = null;
    private static final String PUBLIC_KEY_E = null;


    /**
     * Although declared to throw Exception, every exception inside is caught, and failure shows up
     * only as a null result.
     */
    public static byte[] encryptWithPublicKey(byte[] data) throws Exception {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder.decode(new byte[]{}, 89));
            // Unlike encryptWithKeyBytes, this cipher is requested from a named provider.
            Cipher cipher = Cipher.getInstance(StringDecoder3.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 148));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);

        } catch (Exception e) {
            TrackLogger.error(TrackLogger.makeTag(StringDecoder3.decode(new byte[]{}, 91)), StringDecoder3.decode(new byte[]{}, 121), e);
        }
        return encryptedData;

    }

    /**
     * Expects X.509 SubjectPublicKeyInfo bytes; a non-RSA key fails the cast, and the calling
     * method catches that failure.
     */
    private static RSAPublicKey parsePublicKey(byte[] key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder3.decode(new byte[]{}, 195));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static byte[] encryptWithKeyBytes(byte[] keyBytes, byte[] data) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 105));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 247), StringDecoder3.decode(new byte[]{}, 18), e);
        }
        return encryptedData;
    }


    private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        KeyFactory keyFactory;
        RSAPublicKey publicKey;
        // On API 28 and above the factory comes from the default providers; below that, a named
        // provider is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(StringDecoder3.decode(new byte[]{}, 213));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 123), StringDecoder3.decode(new byte[]{}, 183));
        }
        // The key string is text, decoded to bytes by EncodingUtils before it is wrapped in the
        // X.509 spec.
        byte[] buffer = EncodingUtils.decode(publicKeyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        return publicKey;
    }
}
