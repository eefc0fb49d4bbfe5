package com.fy.yxxfd.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.base.core.module.HttpCall;
import app.core.sdk.base.util.ApiFactory;
import app.core.sdk.sdk.base.ActivityLifecycleManager;
import app.core.sdk.sdk.base.AppContextProvider;
import org.dordaza.w.AppActivity;

/**
 * The app's start command (README), not a test: Robolectric creates the Application from the
 * manifest, the launcher activity is launched through created, started and resumed, and what the
 * SDK lifecycle host did is printed. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print("application", app.getClass().getName() + " (from the manifest)");
        print("host attachBaseContext", ActivityLifecycleManager.baseContextAttached
                + ", holder application " + name(AppContextProvider.getInstance().getApplication()));
        print("host init", ActivityLifecycleManager.timer + ", activity callbacks registered");
        print("main process", ApiFactory.isMainProcess(app) + ", start state " + HttpCall.getState());
        print("modules", "main " + name(PluginRegistry.mainModule) + ", aux " + name(PluginRegistry.auxModule)
                + ", extra " + name(PluginRegistry.extraModule) + ", last " + name(PluginRegistry.lastModule) + ", client " + name(PluginRegistry.clientModule));
        print("exclude list", String.valueOf(ActivityLifecycleManager.pendingCount));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        print("launcher", launcher.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        controller.create();
        print("created", "host pending activity " + name(ActivityLifecycleManager.pendingActivity));
        controller.start();
        print("started", controller.get().getLocalClassName());
        controller.resume();
        print("resumed", "host pending activity " + name(ActivityLifecycleManager.pendingActivity)
                + " (waits for the SDK init), holder current activity "
                + name(AppContextProvider.getInstance().getCurrentActivity()));
        AppActivity activity = (AppActivity) controller.get();
        print("game", "project " + activity.getPrjid() + ", channel " + activity.getChannel()
                + ", debug menu " + activity.ISDEBGMENU() + ", ad debug " + activity.ISADDEBUG()
                + ", debug pay " + activity.DebugPay() + ", email " + activity.GetEmialState());
    }

    private static String name(Object object) {
        return object == null ? "none" : object.getClass().getName();
    }

    private static void print(String what, String value) {
        System.out.println("[start] " + what + ": " + value);
    }
}
