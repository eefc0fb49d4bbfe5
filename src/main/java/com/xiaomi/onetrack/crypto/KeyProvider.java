package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import app.core.util.base.storage.PrefsStore;

public final class KeyProvider {
    private static final String KEY_CACHE_KEY = "onetrack_cache_key";
    private static byte[] key;

    private KeyProvider() {
    }

    public static synchronized byte[] getKey() {
        if (key == null) {
            String stored = PrefsStore.getString(KEY_CACHE_KEY, "");
            if (TextUtils.isEmpty(stored)) {
                byte[] fresh = new byte[16];
                new SecureRandom().nextBytes(fresh);
                stored = EncodingUtils.encode(fresh);
                PrefsStore.putString(KEY_CACHE_KEY, stored);
            }
            key = EncodingUtils.decode(stored);
        }
        return key;
    }
}
