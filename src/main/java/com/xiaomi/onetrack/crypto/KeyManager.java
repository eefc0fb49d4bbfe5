/*
 * Supplies a pair of session values, a key and a token, taken from three sources in order: memory,
 * encrypted local storage in AppInfo, then the config server. fetchKeys creates a fresh symmetric
 * key, encrypts it with RSA and posts it. It then decrypts the returned session key with that same
 * symmetric key, caches the result and stores it encrypted through KeyStoreCipher. A nested holder
 * class supplies the single instance.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class KeyManager {
    public static final JSONObject EMPTY_JSON = new JSONObject();

    private static final String KEY_ONE = StringDecoder3.decode(new byte[]{}, 19);

    private static final String KEY_TWO = StringDecoder3.decode(new byte[]{}, 250);

    private static final String KEY_THREE = StringDecoder3.decode(new byte[]{}, 188);

    private static final String KEY_FOUR = StringDecoder.decode(new byte[]{}, 136);

    /**
     * Last keys loaded from storage or fetched from the server; stays null until one of those
     * succeeds.
     */
    private JSONObject cachedKeys = null;

    /**
     * One array shared by every caller of getSessionKeys; each call overwrites both slots in
     * place.
     */
    private String[] sessionKeys = new String[2];

    private Context context;

    private KeyManager() {
        context = AppContext.getContext();
    }

    public static KeyManager getInstance() {
        return KeyManager.InstanceHolder.getInstance();
    }

    /**
     * Logs only whether both slots are non-empty, never their values.
     */
    private void logTokenState() {
        if (TrackLogger.debugMode) {
            if (!TextUtils.isEmpty(sessionKeys[0]) && !TextUtils.isEmpty(sessionKeys[1])) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 203));
            } else {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 167));
            }
        }
    }

    /**
     * Keys read from storage are cached here, and fetched keys are cached inside fetchKeys. The
     * result can be null if every source fails.
     */
    private JSONObject loadKeys() {
        JSONObject keys = cachedKeys;
        if (keys == null) {
            keys = readStoredKeys();
            if (keys != null) {
                cachedKeys = keys;
            }
        }
        return keys == null ? fetchKeys() : keys;
    }

    /**
     * Returns null when nothing is stored or when decryption or parsing throws, so loadKeys falls
     * through to the network.
     */
    private JSONObject readStoredKeys() {
        try {
            String encrypted = AppInfo.getEncryptedConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String decrypted = KeyStoreCipher.decryptWithKeyStore(context, encrypted);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent callers cannot interleave writes into the shared array. With
     * no keys, both slots become "", and optString also yields "" for a missing name.
     */
    public synchronized String[] getSessionKeys() {
        JSONObject keys = loadKeys();
        sessionKeys[0] = keys != null ? keys.optString(StringDecoder3.decode(new byte[]{}, 253)) : "";
        sessionKeys[1] = keys != null ? keys.optString(StringDecoder.decode(new byte[]{}, 18)) : "";
        logTokenState();
        return sessionKeys;
    }

    public JSONObject fetchKeys() {
        try {
            // When this flag is set, no request is made and EMPTY_JSON is returned, so callers end
            // up with two empty slots.
            if (SystemInfo.isFlagSet(StringDecoder3.decode(new byte[]{}, 111))) {
                return EMPTY_JSON;
            }

            // The raw key stays local to decrypt the reply; only its RSA-encrypted, encoded form
            // is sent.
            byte[] aesKey = SymmetricCrypto.generateKey();
            byte[] encryptedKey = RsaCipher.encryptWithPublicKey(aesKey);
            String encodedKey = EncodingUtils.encode(encryptedKey);

            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 167), encodedKey);

            String response = HttpClient.postFormSigned(ServerConfig.getInstance().getConfigUrl(), params, true);

            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(StringDecoder.decode(new byte[]{}, 235));
                JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 104));
                // The cache changes only on code 0 with a data object, and only if both fields
                // below are non-empty.
                if (code == 0 && data != null) {
                    String encryptedSessionKey = data.optString(StringDecoder.decode(new byte[]{}, 27));
                    String token = data.optString(StringDecoder.decode(new byte[]{}, 208));
                    if (!TextUtils.isEmpty(encryptedSessionKey) && !TextUtils.isEmpty(token)) {
                        byte[] encryptedBytes = EncodingUtils.decode(encryptedSessionKey);
                        byte[] decryptedBytes = SymmetricCrypto.decrypt(encryptedBytes, aesKey);
                        // The decrypted session key is encoded back to text so it fits in the JSON
                        // string.
                        String sessionKey = EncodingUtils.encode(decryptedBytes);
                        JSONObject keys = new JSONObject();
                        keys.put(StringDecoder3.decode(new byte[]{}, 170), sessionKey);
                        keys.put(StringDecoder.decode(new byte[]{}, 201), token);
                        // The memory cache is set before the encrypted copy and its timestamp are
                        // persisted.
                        cachedKeys = keys;
                        AppInfo.setEncryptedConfig(KeyStoreCipher.encryptWithKeyStore(context, keys.toString()));
                        AppInfo.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 11) + e.toString());
        }
        // On any failure this returns whatever cachedKeys already held, which may be null.
        return cachedKeys;
    }

    /**
     * The JVM builds INSTANCE on first access to this class, and class initialization makes that
     * creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final KeyManager INSTANCE = new KeyManager();

        private InstanceHolder() {
        }

        public static KeyManager getInstance() {
            return KeyManager.InstanceHolder.INSTANCE;
        }
    }
}
