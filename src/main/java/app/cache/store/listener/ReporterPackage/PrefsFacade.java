package app.cache.store.listener.ReporterPackage;

import android.content.Context;
import android.content.SharedPreferences;

import app.decoder.decoder.strings.strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsFacade {
    public static SharedPreferences prefs;

    public static void init(Context context){
        if(prefs==null) prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 177), Context.MODE_PRIVATE);
    }
    public static void putInt(String prefix, String key, int value) {
        prefs.edit().putInt(buildKey(prefix, key), value).commit();
    }
    public static void putLong(String prefix, String key, long value) {
        prefs.edit().putLong(buildKey(prefix, key), value).commit();
    }
    public static void putBoolean(String prefix, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(prefix, key), value).commit();
    }
    public static void putString(String prefix, String key, String value) {
        prefs.edit().putString(buildKey(prefix, key), value).commit();
    }
    public static void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public static <K, V> void putMap(String mapKey, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(mapKey, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static HashMap<String, String> parseStringMap(String jsonString){
        HashMap<String, String> stringValueMap = new HashMap<>();

        try {
            JSONObject json = new JSONObject(jsonString);

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.getString(key);
                stringValueMap.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringValueMap;
    }



    public static HashMap<String, HashMap<String, String>> getNestedMap(String mapKey) {
        HashMap<String, HashMap<String, String>> nestedMap = null;
        String jsonString = prefs.getString(mapKey, "");
        if(jsonString.length() > 0){
            nestedMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String entryJson = jsonObject.getString(key);
                    nestedMap.put(key, parseStringMap(entryJson));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nestedMap;
    }





    public static Set<String> getStringSet(String key, Set<String> defVal) {
        return prefs.getStringSet(key, defVal);
    }

    public static int getInt(String prefix, String key, int defVal) {
        return prefs.getInt(buildKey(prefix, key), defVal);
    }
    public static long getLong(String prefix, String key, long defVal) {
        return prefs.getLong(buildKey(prefix, key), defVal);
    }
    public static boolean getBoolean(String prefix, String key, boolean defVal) {
        return prefs.getBoolean(buildKey(prefix, key), defVal);
    }
    public static String getString(String prefix, String key, String defVal) {
        return prefs.getString(buildKey(prefix, key), defVal);
    }
    public static boolean contains(String prefix, String key) {
        return prefs.contains(buildKey(prefix, key));
    }
    public static String buildKey(String prefix,String key){
        return prefix+key;
    }
}
