package app.core.sdk.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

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

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void init() {
    }

    public void setLoaded(boolean loaded) {
    }
}
