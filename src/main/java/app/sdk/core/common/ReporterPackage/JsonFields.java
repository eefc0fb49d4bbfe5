package app.cache.store.listener.ReporterPackage;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFields {
    public static String getStringOr(JSONObject json, String field, String other_str){
        if (json.has(field)) {
            try {
                return json.getString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return other_str;
    }
    public static int getIntOr(JSONObject json, String field, int other_int){
        if (json.has(field)) {
            try {
                return json.getInt(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return other_int;
    }
}
