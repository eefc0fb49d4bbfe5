package com.framework;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the game engine's base activity (the engine is not part of this project). It holds
 * only what the app's launcher activity overrides and calls: the project id and channel, read from
 * the launcher activity's meta-data {@code prjid} and {@code channel} in the manifest, and the engine's switches.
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

    public abstract float CameraMoveRateSpeed();

    public abstract String DebugVersions();

    public abstract boolean ISYUANS();

    public abstract boolean LOGENABLE();

    public abstract boolean ISDEBGMENU();

    public abstract boolean ISADDEBUG();

    public abstract boolean GetEmialState();

    public abstract boolean DebugPay();
}
