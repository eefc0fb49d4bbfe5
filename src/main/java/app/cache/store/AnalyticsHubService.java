/*
 * Implements AnalyticsService by forwarding each call unchanged to the AnalyticsHub singleton, so
 * code written against the interface reaches the hub without naming it. The class keeps no state
 * of its own. The ServiceImpl annotation marks it as an implementation for that annotation
 * library's service registration.
 */
package app.cache.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.bridge.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.cache.core.common.cache.service.AnalyticsService;

@ServiceImpl
public class AnalyticsHubService implements AnalyticsService {

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(context, name, params);
    }

    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void initInstance() {
        // Calls getInstance and discards the result, so its only effect is whatever obtaining the
        // singleton does, such as creating it early.
        AnalyticsHub.getInstance();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }
}
