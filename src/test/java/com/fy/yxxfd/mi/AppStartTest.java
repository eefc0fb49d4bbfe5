package com.fy.yxxfd.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.dordaza.w.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.cache.store.listener.ReporterPackage.LaunchClock;
import app.core.sdk.sdk.base.ActivityLifecycleManager;
import app.core.sdk.sdk.base.AdEvent;
import app.core.sdk.sdk.base.AppContextProvider;

/**
 * Robolectric keeps the app's static state for all tests of a sandbox, so the process start is seen
 * only by the first test in it: this test has a sandbox of its own (the extra instrumented package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fy.yxxfd.mi")
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestAndLaunchesAppActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(ActivityLifecycleManager.baseContextAttached);
        assertTrue(ActivityLifecycleManager.initialized);
        assertSame(app, AppContextProvider.getInstance().getApplication());
        // the launch counter times this launch
        assertTrue(LaunchClock.instance().secondsSinceLaunch() < 60);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<AppActivity> controller =
                Robolectric.buildActivity(AppActivity.class, launch).create().start().resume();
        AppActivity activity = controller.get();
        // the host's callbacks were reached: the activity waits for the SDK init
        assertSame(activity, ActivityLifecycleManager.pendingActivity);

        // the manifest's project id turns the debug switches off
        assertEquals("yxxfd", activity.getPrjid());
        assertFalse(activity.DebugPay());
        assertFalse(activity.ISDEBGMENU());
        assertFalse(activity.ISADDEBUG());
        assertTrue(activity.GetEmialState());

        // the game's SDK init, as the engine makes it: the waiting activity is handed on, the ad SDK starts with the app's key
        ActivityLifecycleManager.showAd(app, new AdEvent(new HashMap<String, String>(), true));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, AppContextProvider.getInstance().getCurrentActivity());
        assertTrue(ad.sdk.init.AdSdkInitializer.getInstance().isInitialized());
    }
}
