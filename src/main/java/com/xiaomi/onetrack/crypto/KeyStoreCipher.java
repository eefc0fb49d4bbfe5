/*
 * Encrypts and decrypts short strings with a key pair kept in a KeyStore, creating the pair on
 * first use. Each public method creates and loads the store, calls ensureKeyExists, then uses the
 * stored certificate's public key to encrypt or the stored private key to decrypt, with ciphertext
 * passed as Base64 text. Key creation depends on the SDK level: nothing is created below API 18,
 * KeyPairGeneratorSpec is used up to API 22, and a spec built through reflection is used from API
 * 23. The class also exposes hashSalt, which SymmetricCrypto.sortedHash appends to its input
 * before hashing.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.TrackLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class KeyStoreCipher {
    /**
     * Set once when the class loads. If the charset lookup fails it becomes an empty string, so
     * class initialization does not fail.
     */
    public static final String hashSalt = decodeHashSalt();
    private static final String keyAlias = StringDecoder3.decrypt(new byte[] {}, 13);
    private static final String keyStoreName = StringDecoder3.decrypt(new byte[] {}, 177);
    private static final String transformation = StringDecoder.decipher(new byte[] {}, 234);
    private static final String providerName = StringDecoder3.decrypt(new byte[] {}, 129);

    /**
     * Both static synchronized methods lock on KeyStoreCipher.class, so two callers never generate
     * a key pair at the same time. Returns null when the store has no certificate for the alias,
     * for example below API 18, where ensureKeyExists creates nothing. Other failures reach the
     * caller as exceptions.
     */
    public static synchronized String encryptWithKeyStore(Context context, String plainText)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decipher(new byte[] {}, 20));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder3.decrypt(new byte[] {}, 144));
        // load(null) must run before any lookup, because a KeyStore that has not been loaded
        // throws KeyStoreException when it is accessed.
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decipher(new byte[] {}, 130));
        if (certificate == null) {
            return null;
        }
        cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
        // Base64.DEFAULT breaks long output into lines; decryptWithKeyStore decodes with the same
        // flag.
        return Base64.encodeToString(
                cipher.doFinal(plainText.getBytes(StringDecoder.decipher(new byte[] {}, 60))),
                Base64.DEFAULT);
    }

    /**
     * Reverses encryptWithKeyStore: it decodes the Base64 text, decrypts it with the stored
     * private key, and turns the bytes into a String using the charset named by a StringDecoder
     * value.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encryptedText)
            throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decipher(new byte[] {}, 33));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decipher(new byte[] {}, 64));
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE,
                (PrivateKey)keyStore.getKey(StringDecoder3.decrypt(new byte[] {}, 186), null));
        return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT)), StringDecoder.decipher(new byte[] {}, 75));
    }

    /**
     * Builds the salt from a byte array using a charset name taken from StringDecoder. An
     * unsupported charset is logged and gives an empty string instead of an exception.
     */
    private static String decodeHashSalt() {
        byte[] bytes = new byte[] {};

        String value;
        try {
            value = new String(bytes, StringDecoder.decipher(new byte[] {}, 223));
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decipher(new byte[] {}, 154), e.getMessage());
            value = "";
        }

        return value;
    }

    /**
     * Generates a key pair only when the alias is missing, so later calls are just a lookup. Every
     * Throwable, including a LinkageError from the reflective path, is logged and swallowed, so a
     * failed generation shows up later as a null certificate or a null key.
     */
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder.decipher(new byte[] {}, 48))) {
                // Below API 18 no pair is created, so encryptWithKeyStore then returns null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }

                // API 18 to 22 use KeyPairGeneratorSpec directly; from API 23 the spec builder is
                // reached only through reflection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairApi18(context);
                } else {
                    createKeyPairReflect();
                }
            }
        } catch (Throwable e) {
            TrackLogger.error(StringDecoder.decipher(new byte[] {}, 253),
                    StringDecoder.decipher(new byte[] {}, 168), e);
        }
    }

    /**
     * The certificate is valid from now until one calendar year later, added with Calendar.add, so
     * a call at time T gets an end date of T plus one year.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(StringDecoder3.decrypt(new byte[] {}, 249))
                .setSubject(new X500Principal(StringDecoder.decipher(new byte[] {}, 108))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder3.decrypt(new byte[] {}, 51),
                StringDecoder3.decrypt(new byte[] {}, 64));
        generator.initialize(spec);
        // The returned pair is not kept here; later lookups depend on the provider having stored
        // it under the alias set in the spec.
        generator.generateKeyPair();
    }

    // builds the parameter spec and the key pair generator through reflection
    private static void createKeyPairReflect()
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException,
            InvocationTargetException, InstantiationException, NoSuchMethodException,
            InvalidAlgorithmParameterException, NoSuchProviderException,
            NoSuchAlgorithmException, LinkageError {

        Class builderClass = Class.forName(StringDecoder.decipher(new byte[] {}, 168));
        if (builderClass != null) {
            // The builder constructor takes a String and an int, and the int passed is the bitwise
            // OR of two static int fields read from constantsClass.
            Constructor builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(StringDecoder.decipher(new byte[] {}, 251));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder3.decrypt(new byte[] {}, 84))
                    .getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder.decipher(new byte[] {}, 69)).getInt(null);
            Object builder = builderConstructor.newInstance(StringDecoder3.decrypt(new byte[] {}, 65),
                    firstFlag | secondFlag);
            // Two builder setters receive String arrays made from constantsClass fields, the first
            // with two values and the second with one. Both must run before the build call that
            // follows, because the spec is built from the builder's state.
            builderClass.getMethod(StringDecoder3.decrypt(new byte[] {}, 116),
                    String[].class)
                    .invoke(builder, new Object[] {new String[] {
                            (String)constantsClass.getDeclaredField(StringDecoder3.decrypt(new byte[] {}, 10)).get(null),
                            (String)constantsClass.getDeclaredField(StringDecoder3.decrypt(new byte[] {}, 200)).get(null)}});
            builderClass.getMethod(StringDecoder3.decrypt(new byte[] {}, 201),
                    String[].class)
                    .invoke(builder, new Object[] {new String[] {
                            (String)constantsClass.getDeclaredField(StringDecoder3.decrypt(new byte[] {}, 142)).get(null)}});
            Object parameterSpec = builderClass.getMethod(StringDecoder3.decrypt(new byte[] {}, 221)).invoke(builder);
            Class generatorClass = Class.forName(StringDecoder.decipher(new byte[] {}, 4));
            if (generatorClass != null) {
                // The generator comes from a static factory that takes two strings. It is then
                // initialized with the built spec through reflection before generateKeyPair is
                // called.
                KeyPairGenerator generator = (KeyPairGenerator)generatorClass.getMethod(StringDecoder3.decrypt(new byte[] {}, 86), String.class,
                        String.class)
                        .invoke(null, StringDecoder.decipher(new byte[] {}, 195),
                                StringDecoder.decipher(new byte[] {}, 118));
                generatorClass.getMethod(StringDecoder.decipher(new byte[] {}, 178), AlgorithmParameterSpec.class)
                        .invoke(generator, parameterSpec);
                generator.generateKeyPair();
            }
        }

    }

}
