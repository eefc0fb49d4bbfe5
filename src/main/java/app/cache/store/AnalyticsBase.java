/*
 * Defines the contract an analytics backend implements: setup from a Context, activity and
 * application lifecycle hooks, plain and attributed events, user sign-in and sign-off, and game
 * calls for levels, items, bonuses and payments. The abstract members must be supplied by every
 * subclass. The page, account-id, common and custom parameter, and first-launch hooks have empty
 * bodies, so a backend overrides them only if it supports them. The class holds no state and does
 * not enforce any call order.
 */
package app.cache.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBase {
    /**
     * Returns whether setup succeeded; the parameter is typed as a plain Context even though its
     * name suggests the application.
     */
    public abstract boolean init(Context application);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    /**
     * Attributes are string key-value pairs; eventValue below adds an integer measure alongside
     * such attributes.
     */
    public abstract void event(Context context, String eventId, HashMap<String, String> extras);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value);

    public abstract void profileSignIn(String uid);

    public void setAccountId(String accountId) {
    }

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    /**
     * Receives the GL10 handle of the rendering context; what is done with it is left to the
     * subclass.
     */
    public abstract void setOpenGLContext(GL10 glContext);

    public abstract void setDebugMode(boolean debugMode);

    // for gaming analytics.
    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String levelId);

    public abstract void finishLevel(String levelName, String mapPub);

    public abstract void failLevel(String levelName, String mapPub);

    public abstract void use(String item, int amount, double total);

    public abstract void bonus(String item, int amount, double price, int bonusType);

    public abstract void bonus(double bonus, int bonusType);

    public abstract void buy(String item, int amount, double total);

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void applicationAttachBaseContext(android.app.Application app);

    public abstract void applicationOnCreate(android.app.Application app);

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void trackCustomParameter(String eventId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> processes) {
    }

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
