package app.core.account.login;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {
    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static AccountPrefs getInstance(Context context) {
        return new AccountPrefs(context);
    }

    public void setAge(int age) {
        prefs.edit().putInt("days", age).apply();
    }

    public void setUsername(String username) {
        prefs.edit().putString("username", username).apply();
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }
}
