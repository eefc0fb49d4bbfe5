package app.core.account.login;

import android.content.Context;
import android.content.SharedPreferences;

public final class ActivityLifecycleManager {
    private final SharedPreferences prefs;

    private ActivityLifecycleManager(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static ActivityLifecycleManager getInstance(Context context) {
        return new ActivityLifecycleManager(context);
    }

    public void setDays(int days) {
        prefs.edit().putInt("days", days).apply();
    }

    public void setUsername(String username) {
        prefs.edit().putString("username", username).apply();
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }
}
