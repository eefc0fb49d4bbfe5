/* Stand-in for the vendor ad SDK's preferences store: one private SharedPreferences file per name. */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class i {
    private final SharedPreferences prefs;

    public i(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
