package app.core.sdk.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.dordaza.w.AppActivity;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.base.core.module.AsyncInitModule;
import app.core.sdk.base.core.module.SdkModule;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {
    private final List<String> calls = new ArrayList<>();
    private Application app;

    /** Robolectric keeps the host's static state between tests: run it once for this test's app. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (AppContextProvider.getInstance().getApplication() != app) {
            resetHost();
            startHost();
        }
    }

    @After
    public void resetHost() {
        ActivityLifecycleManager.baseContextAttached = false;
        ActivityLifecycleManager.initialized = false;
        ActivityLifecycleManager.paramsReceived = false;
        ActivityLifecycleManager.excludedActivities = null;
        ActivityLifecycleManager.pendingActivity = null;
        ActivityLifecycleManager.initParams = null;
        PluginRegistry.baseModule = PluginRegistry.mainModule = PluginRegistry.auxModule = null;
        PluginRegistry.resultModule = PluginRegistry.intentModule = null;
        PluginRegistry.extraModule = PluginRegistry.lastModule = null;
        PluginRegistry.asyncInitModule = null;
        AppContextProvider.getInstance().setCurrentActivity(null);
        AppContextProvider.getInstance().setParams(null);
    }

    private void startHost() {
        ActivityLifecycleManager.attachBaseContext(app, app.getBaseContext());
        ActivityLifecycleManager.init(app);
    }

    @Test
    public void activityResumedBeforeSdkInitIsReplayedAfterIt() {
        PluginRegistry.baseModule = new Recorder("base");
        PluginRegistry.mainModule = new Recorder("main");
        PluginRegistry.auxModule = new Recorder("aux");
        ActivityController<AppActivity> controller =
                Robolectric.buildActivity(AppActivity.class).create().start().resume();
        AppActivity activity = controller.get();
        assertTrue(calls.isEmpty());
        assertSame(activity, ActivityLifecycleManager.pendingActivity);
        assertNull(AppContextProvider.getInstance().getCurrentActivity());

        HashMap<String, String> params = new HashMap<>();
        ActivityLifecycleManager.showAd(app, new AdEvent(params, false));

        AppContextProvider host = AppContextProvider.getInstance();
        assertSame(params, host.getParams());
        assertSame(activity, host.getCurrentActivity());
        assertNull(ActivityLifecycleManager.pendingActivity);
        // the main module inits only when the parameters enable it
        assertFalse(calls.contains("main:init"));
        assertTrue(calls.containsAll(List.of("base:init", "aux:init", "base:create", "main:create", "base:resume")));

        calls.clear();
        controller.pause();
        assertTrue(calls.containsAll(List.of("base:pause", "main:pause", "aux:pause")));
    }

    @Test
    public void asyncInitModuleHoldsBackLoadingUntilItsInitFinishes() {
        PluginRegistry.mainModule = new Recorder("main");
        class SlowClient extends AsyncInitModule {
            @Override
            public void onInit(Context context) {
                calls.add("client:init");
            }

            void done() {
                finish();
            }
        }
        SlowClient client = new SlowClient();
        PluginRegistry.asyncInitModule = client;
        ActivityLifecycleManager.showAd(app, new AdEvent(new HashMap<>(), true));
        assertEquals(List.of("client:init"), calls);

        client.done();
        assertTrue(calls.contains("main:init"));
    }

    @Test
    public void excludedActivitiesAreNotTracked() throws Exception {
        PluginRegistry.baseModule = new Recorder("base");
        ActivityLifecycleManager.showAd(app, new AdEvent(new HashMap<>(), true));
        ActivityLifecycleManager.excludedActivities = new JSONArray(List.of("", "APPACTIVITY"));
        calls.clear();

        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        assertTrue(calls.isEmpty());
        assertNull(AppContextProvider.getInstance().getCurrentActivity());

        // an entry excludes names that contain it and names it contains; empty entries match nothing
        assertFalse(ActivityLifecycleManager.shouldTrack("org.dordaza.w.AppActivity"));
        assertFalse(ActivityLifecycleManager.shouldTrack("activity"));
        assertTrue(ActivityLifecycleManager.shouldTrack("org.dordaza.w.GameActivity"));
    }

    @Test
    public void mainProcessModulesStartOnlyInTheMainProcess() {
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        resetHost();
        PluginRegistry.baseModule = new Recorder("base");
        PluginRegistry.mainModule = new Recorder("main");
        PluginRegistry.auxModule = new Recorder("aux");
        PluginRegistry.lastModule = new Recorder("last");
        startHost();

        assertEquals(List.of("base:attach", "last:attach", "base:appCreate", "last:appCreate"), calls);
    }

    @Test
    public void resultsAndIntentsReachTheirModules() {
        PluginRegistry.resultModule = new Recorder("result");
        PluginRegistry.intentModule = new Recorder("intent");
        Activity activity = Robolectric.buildActivity(AppActivity.class).get();
        ActivityLifecycleManager.onActivityResult(activity, 1, Activity.RESULT_OK, new Intent());
        ActivityLifecycleManager.onNewIntent(activity, new Intent());
        assertEquals(List.of("intent:result", "result:result", "intent:newIntent"), calls);
    }

    private class Recorder extends SdkModule {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        private void record(String call) {
            calls.add(name + ":" + call);
        }

        @Override
        public void attachBaseContext(Application application, Context base) {
            record("attach");
        }

        @Override
        public void onApplicationCreate(Application application) {
            record("appCreate");
        }

        @Override
        public void onInit(Context context) {
            record("init");
        }

        @Override
        public void onCreate(Activity activity) {
            record("create");
        }

        @Override
        public void onResume(Activity activity) {
            record("resume");
        }

        @Override
        public void onPause(Activity activity) {
            record("pause");
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            record("result");
        }

        @Override
        public void onNewIntent(Intent intent) {
            record("newIntent");
        }
    }
}
