/*
 * Routes Application and Activity lifecycle events to the optional plugin modules held in
 * PluginRegistry and skips any slot that is null. attachBaseContext and init each run their body
 * once, behind static flags. init registers callbacks that forward created, resumed, paused and
 * destroyed events to the static handlers. Those handlers do nothing until showAd receives
 * parameters, except onResume, which first remembers the Activity so that showAd can replay create
 * and resume for it. Main and aux module init then runs either at once through initMainModules or
 * later, when the async module's finish callback fires. All shared state is plain static fields
 * with no locking.
 */
package app.core.sdk.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.talmetec.AnalyticsHelper;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.ReceiverRegistrar;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database.EventCache;
import com.xiaomi.onetrack.database.EventUploader;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.scheduler.UploadScheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.sdk.base.core.Bootstrap;
import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.base.core.callback.InitFinishListener;
import app.core.sdk.base.core.module.AsyncInitModule;
import app.core.sdk.base.core.module.AppStartState;
import app.core.sdk.base.module.ConfigStore;
import app.core.sdk.base.util.ProcessUtils;
import app.core.sdk.base.util.ConfigReader;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public final class ActivityLifecycleManager {
    public static boolean initialized = false; // Application 是否已初始化
    public static boolean baseContextAttached = false; // baseContext是否已附加
    public static boolean paramsReceived = false; // 是否已传入初始化参数
    public static JSONArray excludedActivities; // 不处理的 Activity 名称列表

    public static Activity pendingActivity; // 初始化前已恢复的 Activity
    public static AdEvent initParams; // 初始化参数

    /**
     * 附加 Base Context
     */
    public static void attachBaseContext(Application application, Context context) {
        // The flag is set before any work, so a repeat call returns at once, and a call that
        // throws partway is never retried.
        if (baseContextAttached) return;
        baseContextAttached = true;
        // MultiDex is installed first so that classes in secondary dex files can load before the
        // provider, Bootstrap and modules below are touched.
        MultiDex.install(context);
        AppContextProvider.getInstance().applicationAttachBaseContext(application, context);
        Bootstrap.instance.attach(application);
        // Every non-null module is stopped before any module receives attachBaseContext.
        stopAll();
        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.attachBaseContext(application, context);
        }
        // Main, aux and result modules are attached only in the main process. Base, intent and
        // last modules are attached in every process.
        if (ProcessUtils.isMainProcess(application)) {
            if (PluginRegistry.mainModule != null) {
                PluginRegistry.mainModule.attachBaseContext(application, context);
            }
            if (PluginRegistry.auxModule != null) {
                PluginRegistry.auxModule.attachBaseContext(application, context);
            }
            if (PluginRegistry.resultModule != null) {
                PluginRegistry.resultModule.attachBaseContext(application, context);
            }
            // State 0 is recorded only in the main process. init moves it to 1 at the matching
            // point.
            AppStartState.setState(0);
        }
        if (PluginRegistry.intentModule != null) {
            PluginRegistry.intentModule.attachBaseContext(application, context);
        }
        if (PluginRegistry.lastModule != null) {
            PluginRegistry.lastModule.attachBaseContext(application, context);
        }
    }

    /**
     * 监听应用生命周期
     */
    public static void init(Application application) {
        if (initialized) return;
        initialized = true;
        // The log message is a decoded prefix followed by the Application's string form.
        final String message = StringDecoder.decode(new byte[]{}, 100) + application;
        AppLog.info(StringDecoder.decode(new byte[]{}, 158), message);
        AppContextProvider.getInstance().applicationOnCreate(application);
        // Event library components are set up before any module receives onApplicationCreate.
        startEventLibrary(application);
        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.onApplicationCreate(application);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if (PluginRegistry.mainModule != null) {
                PluginRegistry.mainModule.onApplicationCreate(application);
            }
            if (PluginRegistry.auxModule != null) {
                PluginRegistry.auxModule.onApplicationCreate(application);
            }
            AppStartState.setState(1);
        }
        // Unlike attachBaseContext, the result module gets onApplicationCreate in every process,
        // not only the main one.
        if (PluginRegistry.resultModule != null) {
            PluginRegistry.resultModule.onApplicationCreate(application);
        }

        if (PluginRegistry.intentModule != null) {
            PluginRegistry.intentModule.onApplicationCreate(application);
        }

        if (PluginRegistry.lastModule != null) {
            PluginRegistry.lastModule.onApplicationCreate(application);
        }

        // The async init module is notified last and in every process. It is the module whose
        // callback later decides when main modules initialize.
        if (PluginRegistry.asyncInitModule != null) {
            PluginRegistry.asyncInitModule.onApplicationCreate(application);
        }
        // The exclude list is loaded before callbacks are registered, so the first forwarded event
        // already sees it. If parsing fails, the list keeps its previous value, null at first, and
        // shouldTrack then tracks every Activity.
        loadExcludeList(application);
        // Started, stopped and save-state events are received but ignored, so the static onStart
        // and onStop hooks are never reached from here.
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                        ActivityLifecycleManager.onCreate(activity);
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        ActivityLifecycleManager.onResume(activity);
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        ActivityLifecycleManager.onPause(activity);
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        ActivityLifecycleManager.onDestroy(activity);
                    }
                }
        );
    }

    /**
     * Each component is initialized in a fixed order. getInstance is called only for its side
     * effect, and the returned scheduler and uploader are discarded.
     */
    private static void startEventLibrary(Application application) {
        AppContext.init(application);
        EventCache.init(application);
        EventDatabase.init(application);
        ReceiverRegistrar.init(application);
        ConfigManager.init();
        UploadScheduler.getInstance();
        EventUploader.getInstance();
    }

    // 读取不处理的 Activity 名称列表
    public static void loadExcludeList(Context context) {
        // Reads a config text by a decoded key and parses it as a JSON object. A JSONException is
        // printed and the field is left unchanged.
        String json = ConfigReader.read(StringDecoder.decode(new byte[]{}, 7), context);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 202))) {
                // getJSONArray throws JSONException when the value is not an array. That exception
                // is caught below and leaves excludedActivities as it was.
                excludedActivities = jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 66));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCreate(Activity activity) {
        // Before parameters arrive, create events are dropped. The Activity remembered by onResume
        // gets its create replayed from showAd.
        if (!paramsReceived) {
            return;
        }

        if (activity == null) return;

        String className = activity.getLocalClassName();
        // An excluded Activity skips both the provider and every module.
        if (!shouldTrack(className)) {
            return;
        }
        // The provider is told first, then the modules in the order base, main, aux, result,
        // intent, extra, last. onResume and onPause use the same order.
        AppContextProvider.getInstance().activityOnCreate(activity);
        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.onCreate(activity);
        }
        if (PluginRegistry.mainModule != null) {
            PluginRegistry.mainModule.onCreate(activity);
        }
        if (PluginRegistry.auxModule != null) {
            PluginRegistry.auxModule.onCreate(activity);
        }
        if (PluginRegistry.resultModule != null) {
            PluginRegistry.resultModule.onCreate(activity);
        }
        if (PluginRegistry.intentModule != null) {
            PluginRegistry.intentModule.onCreate(activity);
        }
        if (PluginRegistry.extraModule != null) {
            PluginRegistry.extraModule.onCreate(activity);
        }
        if (PluginRegistry.lastModule != null) {
            PluginRegistry.lastModule.onCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (!paramsReceived) {
            // Only the latest Activity is kept, and it is stored even when null. If A and then B
            // resume before showAd, only B is replayed.
            pendingActivity = activity;
            return;
        }

        if (activity == null) return;

        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) {
            return;
        }
        AppContextProvider.getInstance().activityOnResume(activity);

        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.onResume(activity);
        }
        if (PluginRegistry.mainModule != null) {
            PluginRegistry.mainModule.onResume(activity);
        }
        if (PluginRegistry.auxModule != null) {
            PluginRegistry.auxModule.onResume(activity);
        }
        if (PluginRegistry.resultModule != null) {
            PluginRegistry.resultModule.onResume(activity);
        }
        if (PluginRegistry.intentModule != null) {
            PluginRegistry.intentModule.onResume(activity);
        }
        if (PluginRegistry.extraModule != null) {
            PluginRegistry.extraModule.onResume(activity);
        }
        if (PluginRegistry.lastModule != null) {
            PluginRegistry.lastModule.onResume(activity);
        }

    }

    public static void onPause(Activity activity) {

        // Pause events before parameters arrive are dropped and not remembered.
        if (!paramsReceived) {
            return;
        }

        if (activity == null) return;

        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) {
            return;
        }

        AppContextProvider.getInstance().activityOnPause(activity);

        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.onPause(activity);
        }
        if (PluginRegistry.mainModule != null) {
            PluginRegistry.mainModule.onPause(activity);
        }
        if (PluginRegistry.auxModule != null) {
            PluginRegistry.auxModule.onPause(activity);
        }
        if (PluginRegistry.resultModule != null) {
            PluginRegistry.resultModule.onPause(activity);
        }
        if (PluginRegistry.intentModule != null) {
            PluginRegistry.intentModule.onPause(activity);
        }
        if (PluginRegistry.extraModule != null) {
            PluginRegistry.extraModule.onPause(activity);
        }
        if (PluginRegistry.lastModule != null) {
            PluginRegistry.lastModule.onPause(activity);
        }
    }

    /**
     * Only the base and main modules receive destroy, and the provider is not notified.
     */
    public static void onDestroy(Activity activity) {

        if (!paramsReceived) {
            return;
        }

        if (activity == null) return;
        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) {
            return;
        }

        // Same gating as onPause, but the dispatch covers just two modules.
        if (PluginRegistry.baseModule != null) {
            PluginRegistry.baseModule.onDestroy(activity);
        }
        if (PluginRegistry.mainModule != null) {
            PluginRegistry.mainModule.onDestroy(activity);
        }
    }

    public static void startAnalytics(Context context) {
        AppLog.debug(
                TextDecoder.decode(new byte[]{}, 84),
                TextDecoder.decode(new byte[]{}, 9));
        AnalyticsHelper.checkEnabled();
    }

    // 名称与列表中任一项互相包含时不处理该 Activity
    public static boolean shouldTrack(String className) {
        String scene = className;
        String s = StringDecoder.decode(new byte[]{}, 21)
                + className;
        AppLog.debug(
                StringDecoder.decode(new byte[]{}, 5),
                s);
        if (!TextUtils.isEmpty(className) && excludedActivities != null) {
            for (int i = 0; i < excludedActivities.length(); i++) {
                try {
                    // Lowercasing on each pass gives the same string after the first pass.
                    // Matching and logging below therefore both use the lowercased name.
                    scene = scene.toLowerCase();
                    String excludedName = excludedActivities.getString(i).toLowerCase();
                    // Empty entries are skipped, because every string contains "" and an empty
                    // entry would otherwise exclude everything.
                    if (TextUtils.isEmpty(excludedName)) continue;
                    if (scene.contains(excludedName) || excludedName.contains(scene)) {
                        AppLog.debug(
                                TextDecoder.decode(new byte[]{}, 110),
                                StringDecoder.decode(new byte[]{}, 251)
                                        + scene);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // scene is lowercased only if the loop ran at least once. Otherwise the original class
        // name is logged.
        String m2 = StringDecoder.decode(new byte[]{}, 246)
                + scene;
        AppLog.debug(
                StringDecoder.decode(new byte[]{}, 24),
                m2);
        return true;
    }

    /**
     * Not gated by paramsReceived or shouldTrack, so results reach modules even before init or for
     * excluded activities. The intent module sees them before the result module.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PluginRegistry.intentModule != null)
            PluginRegistry.intentModule.onActivityResult(activity, requestCode, resultCode, data);
        if (PluginRegistry.resultModule != null)
            PluginRegistry.resultModule.onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * Only the Intent is forwarded. The Activity argument is not passed on.
     */
    public static void onNewIntent(Activity activity, Intent data) {
        if (PluginRegistry.intentModule != null)
            PluginRegistry.intentModule.onNewIntent(data);
    }

    /**
     * These hooks are empty, and the registered callbacks in init never call them.
     */
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    /**
     * Runs once. Later calls are ignored even when they carry different data, and initParams keeps
     * the first value.
     */
    public static void showAd(Context context, @NonNull AdEvent data) {
        if (paramsReceived) return;
        initParams = data;
        paramsReceived = true;
        if (data != null) {
            ConfigStore.getInstance().setParams(data.getParams());
        }
        AppContextProvider.getInstance().setParams(data.getParams());

        // The pending Activity becomes the provider's current Activity before the provider's init
        // runs.
        if (pendingActivity != null) {
            AppContextProvider.getInstance().setCurrentActivity(pendingActivity);
        }

        AppContextProvider.getInstance().init();

        // The base module initializes before the async module or main modules.
        if (PluginRegistry.baseModule != null)
            PluginRegistry.baseModule.onInit(context);
        AsyncInitModule asyncModule = PluginRegistry.asyncInitModule;
        if (asyncModule != null) {
            // The callback is installed before onInit so that a finish signalled during onInit
            // still reaches onInitFinished.
            asyncModule.setCallback(new InitFinishListener() {
                @Override
                public void onFinish() {
                    ActivityLifecycleManager.onInitFinished(context);
                }
            });
            PluginRegistry.asyncInitModule.onInit(context);
        } else {
            // Without an async module, main and aux init run here, before the result, extra, last
            // and intent modules. With one, they run whenever the callback fires, which may come
            // after those modules.
            initMainModules(context);
        }
        // These four modules initialize regardless of which branch ran above.
        if (PluginRegistry.resultModule != null)
            PluginRegistry.resultModule.onInit(context);
        if (PluginRegistry.extraModule != null) {
            PluginRegistry.extraModule.onInit(context);
        }
        if (PluginRegistry.lastModule != null)
            PluginRegistry.lastModule.onInit(context);
        if (PluginRegistry.intentModule != null)
            PluginRegistry.intentModule.onInit(context);

        // 处理初始化前已恢复的 Activity
        Activity activity = pendingActivity;
        if (activity != null) {
            onCreate(activity);
            onResume(pendingActivity);
            pendingActivity = null;
        }
    }

    public static void onInitFinished(Context context) {
        initMainModules(context);
    }

    public static void initMainModules(Context context) {
        // The provider is marked loaded before analytics start and before any main or aux module
        // init.
        AppContextProvider.getInstance().setLoaded(true);
        startAnalytics(context);
        // The main module initializes only when parameters exist and report enabled. The aux
        // module initializes regardless.
        if (initParams != null && initParams.isEnabled()) {
            if (PluginRegistry.mainModule != null)
                PluginRegistry.mainModule.onInit(context);
        }
        if (PluginRegistry.auxModule != null)
            PluginRegistry.auxModule.onInit(context);
    }

    /**
     * Calls stop on each non-null module in the same order used for lifecycle dispatch.
     * attachBaseContext calls this before attaching modules.
     */
    public static void stopAll() {
        if (PluginRegistry.baseModule != null)
            PluginRegistry.baseModule.stop();
        if (PluginRegistry.mainModule != null)
            PluginRegistry.mainModule.stop();
        if (PluginRegistry.auxModule != null)
            PluginRegistry.auxModule.stop();
        if (PluginRegistry.resultModule != null)
            PluginRegistry.resultModule.stop();
        if (PluginRegistry.intentModule != null)
            PluginRegistry.intentModule.stop();
        if (PluginRegistry.extraModule != null)
            PluginRegistry.extraModule.stop();
        if (PluginRegistry.lastModule != null)
            PluginRegistry.lastModule.stop();
    }
}
