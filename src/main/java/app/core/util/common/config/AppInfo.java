package app.core.util.common.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.core.sdk.sdk.base.AppContextProvider;

public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /** The launcher activity's name as {@code Activity.getLocalClassName()} gives it; "" for none. */
    public String getMainActivityName() {
        Context context = AppContextProvider.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return "";
        }
        String name = component.getClassName();
        String prefix = context.getPackageName() + ".";
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }
}
