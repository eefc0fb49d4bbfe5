/*
 * Stores a label, a category and a count through PrefsStore, all as strings, under keys produced
 * by the StringDecoder calls. getInstance creates one shared instance on first use and ignores its
 * Context argument. No synchronization guards that creation.
 */
package app.plugin.app.prefs;

import android.content.Context;

import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class PluginPrefs {

    public static PluginPrefs instance;

    public static PluginPrefs getInstance(Context context) {
        if(instance == null) {
            instance = new PluginPrefs();
        }
        return instance;
    }

    public void setLabel(String value) {
        // The concatenation turns a null value into the text "null" instead of storing null.
        PrefsStore.putString(StringDecoder3.decode(new byte[]{}, 40), "" + value);
    }

    public String getLabel() {
        // When nothing is stored, this returns an empty string rather than null.
        return PrefsStore.getString(StringDecoder3.decode(new byte[]{}, 139), "");
    }

    public void setCategory(String value) {
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 136), "" + value);
    }

    public String getCategory() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 169), "");
    }

    // The count is stored as a string value
    public void setCount(int count) {
        // The int is converted by concatenation, so setCount(-5) stores "-5".
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 171), "" + count);
    }
}
