package app.core.util.base.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.sdk.sdk.base.AppContextProvider;

public final class PrefsStore {
    private static final PrefsStore INSTANCE = new PrefsStore();

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getInstance().getContext());
    }

    // As with MMKV, a value stored as another type reads as the default.
    private static <T> T read(String key, Class<T> type, T defValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static PrefsStore getMMKV() {
        return INSTANCE;
    }

    public static String getString(String key, String defValue) {
        return read(key, String.class, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return read(key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return read(key, Long.class, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }
}
