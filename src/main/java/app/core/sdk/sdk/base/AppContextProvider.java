package app.core.sdk.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * Holds the application and the current activity for the SDK layer; the lifecycle host
 * ({@link ActivityLifecycleManager}) feeds it.
 */
public final class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private Application application;
    private Activity currentActivity;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnResume(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private HashMap<String, String> params;
    private boolean initialized;
    private boolean loaded;

    /** The SDK init parameters the game handed to {@link ActivityLifecycleManager#showAd}. */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The SDK init has started (after the parameters and any pending activity are set). */
    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The SDK init has finished: the modules are loading. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
