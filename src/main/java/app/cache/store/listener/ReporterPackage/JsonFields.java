/*
 * Reads optional string and int fields from a JSONObject and returns the caller's fallback when
 * the field is missing or cannot be converted.
 */
package app.cache.store.listener.ReporterPackage;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFields {
    public static String getStringOr(JSONObject json, String field, String fallback){
        if (json.has(field)) {
            try {
                return json.getString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }
    public static int getIntOr(JSONObject json, String field, int fallback){
        if (json.has(field)) {
            try {
                // For a value such as "abc", getInt throws, the stack trace is printed, and
                // execution falls through to return fallback.
                return json.getInt(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }
}
