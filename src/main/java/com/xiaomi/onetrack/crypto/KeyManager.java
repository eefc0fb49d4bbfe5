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

    private JSONObject cachedConfig = null;

    private String[] sessionKeys = new String[2];

    private Context context;

    private KeyManager() {
        context = AppContext.getContext();
    }

    public static KeyManager getInstance() {
        return KeyManager.InstanceHolder.getInstance();
    }

    private void logTokenState() {
        if (TrackLogger.debugMode) {
            if (!TextUtils.isEmpty(sessionKeys[0]) && !TextUtils.isEmpty(sessionKeys[1])) {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 203));
            } else {
                TrackLogger.debug(StringDecoder3.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 167));
            }
        }
    }

    private JSONObject getConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }
        return config == null ? fetchConfig() : config;
    }

    private JSONObject readCachedConfig() {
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

    public synchronized String[] getSessionKeys() {
        JSONObject config = getConfig();
        sessionKeys[0] = config != null ? config.optString(StringDecoder3.decode(new byte[]{}, 253)) : "";
        sessionKeys[1] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 18)) : "";
        logTokenState();
        return sessionKeys;
    }

    public JSONObject fetchConfig() {
        try {
            if (SystemInfo.isFlagSet(StringDecoder3.decode(new byte[]{}, 111))) {
                return EMPTY_JSON;
            }

            byte[] aesKey = SymmetricCrypto.generateKey();
            byte[] encryptedKey = RsaCipher.encryptWithPublicKey(aesKey);
            String encryptedKeyHex = EncodingUtils.encode(encryptedKey);

            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 167), encryptedKeyHex);

            String response = HttpClient.postFormSigned(ServerConfig.getInstance().getConfigUrl(), map, true);

            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(StringDecoder.decode(new byte[]{}, 235));
                JSONObject config = json.optJSONObject(StringDecoder.decode(new byte[]{}, 104));
                if (code == 0 && config != null) {
                    String encryptedV = config.optString(StringDecoder.decode(new byte[]{}, 27));
                    String encodedText = config.optString(StringDecoder.decode(new byte[]{}, 208));
                    if (!TextUtils.isEmpty(encryptedV) && !TextUtils.isEmpty(encodedText)) {
                        byte[] encryptedBytes = EncodingUtils.decode(encryptedV);
                        byte[] decryptedBytes = SymmetricCrypto.decrypt(encryptedBytes, aesKey);
                        String v = EncodingUtils.encode(decryptedBytes);
                        JSONObject finalConfig = new JSONObject();
                        finalConfig.put(StringDecoder3.decode(new byte[]{}, 170), v);
                        finalConfig.put(StringDecoder.decode(new byte[]{}, 201), encodedText);
                        cachedConfig = finalConfig;
                        AppInfo.setEncryptedConfig(KeyStoreCipher.encryptWithKeyStore(context, finalConfig.toString()));
                        AppInfo.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 11) + e.toString());
        }
        return cachedConfig;
    }

    private static final class InstanceHolder {
        private static final KeyManager INSTANCE = new KeyManager();

        private InstanceHolder() {
        }

        public static KeyManager getInstance() {
            return KeyManager.InstanceHolder.INSTANCE;
        }
    }
}
