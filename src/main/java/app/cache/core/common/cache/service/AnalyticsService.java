package app.cache.core.common.cache.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface AnalyticsService {
    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    void initInstance();

    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void event(Context context, String name, HashMap<String, String> params);
}
