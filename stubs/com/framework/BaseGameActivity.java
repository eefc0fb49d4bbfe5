package com.framework;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the game engine's base activity: the engine's switches that the launcher activity
 * overrides, and the project id and channel from its meta-data {@code prjid} and {@code channel}.
 */
public abstract class BaseGameActivity extends Activity {

    public String getPrjid() {
        return metaData("prjid");
    }

    public String getChannel() {
        return metaData("channel");
    }

    private String metaData(String key) {
        try {
            Bundle data = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public abstract String DebugVersions();

    public abstract boolean ISYUANS();
}
