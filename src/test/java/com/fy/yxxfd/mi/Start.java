package com.fy.yxxfd.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.base.core.module.SdkModule;
import app.core.sdk.base.util.ProcessUtils;
import app.core.sdk.sdk.base.ActivityLifecycleManager;
import app.core.sdk.sdk.base.AdEvent;
import app.core.sdk.sdk.base.AppContextProvider;
import org.dordaza.w.AppActivity;

/**
 * The app's start command (README), not a test: Robolectric creates the Application from the
 * manifest, the launcher activity is launched through created, started and resumed, the game's SDK
 * init is made as the game engine makes it, and what the SDK lifecycle host did is printed.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print("application", app.getClass().getName() + " (from the manifest)");
        print("host attachBaseContext", ActivityLifecycleManager.baseContextAttached
                + ", holder application " + name(AppContextProvider.getInstance().getApplication()));
        print("host init", ActivityLifecycleManager.initialized + ", activity callbacks registered");
        print("main process", String.valueOf(ProcessUtils.isMainProcess(app)));
        print("modules", "main " + name(PluginRegistry.mainModule) + ", aux " + name(PluginRegistry.auxModule)
                + ", extra " + name(PluginRegistry.extraModule) + ", last " + name(PluginRegistry.lastModule) + ", client " + name(PluginRegistry.asyncInitModule));
        print("exclude list", String.valueOf(ActivityLifecycleManager.excludedActivities));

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

        // the game engine's part: the game's SDK init, once the launcher activity has resumed
        List<String> inits = new ArrayList<>();
        PluginRegistry.baseModule = recordInit("base", PluginRegistry.baseModule, inits);
        PluginRegistry.mainModule = recordInit("main", PluginRegistry.mainModule, inits);
        PluginRegistry.auxModule = recordInit("aux", PluginRegistry.auxModule, inits);
        PluginRegistry.resultModule = recordInit("result", PluginRegistry.resultModule, inits);
        PluginRegistry.intentModule = recordInit("intent", PluginRegistry.intentModule, inits);
        PluginRegistry.extraModule = recordInit("extra", PluginRegistry.extraModule, inits);
        PluginRegistry.lastModule = recordInit("last", PluginRegistry.lastModule, inits);
        ActivityLifecycleManager.showAd(app, new AdEvent(new HashMap<String, String>(), true));
        shadowOf(Looper.getMainLooper()).idle();
        print("sdk init", "holder current activity " + name(AppContextProvider.getInstance().getCurrentActivity())
                + ", host pending activity " + name(ActivityLifecycleManager.pendingActivity));
        print("module inits", String.join(", ", inits));
        print("mediation sdk init", (ad.sdk.init.AdSdkInitializer.getInstance().isInitialized() ? "succeeded" : "failed")
                + ", app key " + DeviceInfo.getAppKey());
    }

    /** The slot's module, with each of its init calls noted. */
    private static SdkModule recordInit(final String slot, final SdkModule module, final List<String> inits) {
        if (module == null) {
            return null;
        }
        return new SdkModule() {
            @Override
            public void onInit(Context context) {
                inits.add(slot);
                module.onInit(context);
            }

            @Override
            public void onCreate(Activity activity) {
                module.onCreate(activity);
            }

            @Override
            public void onResume(Activity activity) {
                module.onResume(activity);
            }

            @Override
            public void onPause(Activity activity) {
                module.onPause(activity);
            }

            @Override
            public void onDestroy(Activity activity) {
                module.onDestroy(activity);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                module.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                module.onNewIntent(intent);
            }

            @Override
            public void stop() {
                module.stop();
            }
        };
    }

    private static String name(Object object) {
        return object == null ? "none" : object.getClass().getName();
    }

    private static void print(String what, String value) {
        System.out.println("[start] " + what + ": " + value);
    }
}
