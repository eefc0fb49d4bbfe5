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

public class AdConfig {
    public static SharedPreferences prefs;

    public static void init(Context context){
        if(prefs==null) prefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 177), Context.MODE_PRIVATE);
    }
    public static void putInt(String prefs_k, String pkey, int v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(buildKey(prefs_k, pkey), v).commit();
    }
    public static void putLong(String prefs_k, String pkey, long v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(buildKey(prefs_k, pkey), v).commit();
    }
    public static void putBoolean(String prefs_k, String pkey, boolean v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(buildKey(prefs_k, pkey), v).commit();
    }
    public static void putString(String prefs_k, String pkey, String v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(buildKey(prefs_k, pkey), v).commit();
    }
    public static void putStringSet(String prefs_k, Set<String> v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(prefs_k, v).apply();
    }

    public static <K, V> void putMap(String prefs_k, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(prefs_k, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static HashMap<String, String> parseStringMap(String jsonString){
        HashMap<String, String> stringValueMap = new HashMap<>();

        try {
            JSONObject jsonObject2 = new JSONObject(jsonString);

            Iterator<String> keys2 = jsonObject2.keys();
            while (keys2.hasNext()) {
                String key2 = keys2.next();
                String value2 = jsonObject2.getString(key2);
                stringValueMap.put(key2, value2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringValueMap;
    }



    public static HashMap<String, HashMap<String, String>> getNestedMap(String prefs_k) {
        HashMap<String, HashMap<String, String>> nestedMap = null;
        String jsonString = prefs.getString(prefs_k, "");
        if(jsonString.length() > 0){
            nestedMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String jsonString2 = jsonObject.getString(key);
                    nestedMap.put(key, parseStringMap(jsonString2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nestedMap;
    }





    public static Set<String> getStringSet(String prefs_k, Set<String> defVal) {
        return prefs.getStringSet(prefs_k, defVal);
    }

    public static int getInt(String prefs_k, String pkey, int defVal) {
        return prefs.getInt(buildKey(prefs_k, pkey), defVal);
    }
    public static long getLong(String prefs_k, String pkey, long defVal) {
        return prefs.getLong(buildKey(prefs_k, pkey), defVal);
    }
    public static boolean getBoolean(String prefs_k, String pkey, boolean defVal) {
        return prefs.getBoolean(buildKey(prefs_k, pkey), defVal);
    }
    public static String getString(String prefs_k, String pkey, String defVal) {
        return prefs.getString(buildKey(prefs_k, pkey), defVal);
    }
    public static boolean contains(String prefs_k, String pkey) {
        return prefs.contains(buildKey(prefs_k, pkey));
    }
    public static String buildKey(String k1,String k2){
        return k1+k2;
    }
}
