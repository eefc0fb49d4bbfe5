package app.core.sdk.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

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
}
