package app.core.sdk.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.banner.layout.controller.AdController;

import app.cache.core.common.cache.service.AnalyticsService;
import app.cache.store.listener.registry.ServiceLocator;
import app.core.sdk.base.core.module.SdkModule;
import app.core.util.base.net.lifecycle.AppLifecycle;
import app.plugin.util.text.plugin.api.AdPlugin;

public final class Bootstrap {
    public static final Bootstrap instance = new Bootstrap();

    public void attach(Application application) {
        final AppLifecycle lifecycle = ServiceLocator.INSTANCE.lookup(AppLifecycle.class);
        if (lifecycle != null) {
            PluginRegistry.mainModule = new SdkModule() {
                @Override
                public void attachBaseContext(Application application, Context base) {
                    lifecycle.attachBaseContext(application, base);
                }

                @Override
                public void onApplicationCreate(Application application) {
                    lifecycle.onCreate(application);
                }

                @Override
                public void onInit(Context context) {
                    lifecycle.init(context);
                }

                @Override
                public void onCreate(Activity activity) {
                    lifecycle.create(activity);
                }

                @Override
                public void onResume(Activity activity) {
                    lifecycle.resume(activity);
                }

                @Override
                public void onPause(Activity activity) {
                    lifecycle.pause(activity);
                }

                @Override
                public void onDestroy(Activity activity) {
                    lifecycle.destroy(activity);
                }
            };
        }
        final AnalyticsService channel = ServiceLocator.INSTANCE.lookup(AnalyticsService.class);
        if (channel != null) {
            PluginRegistry.auxModule = new SdkModule() {
                @Override
                public void attachBaseContext(Application application, Context base) {
                    channel.applicationAttachBaseContext(application, base);
                }

                @Override
                public void onApplicationCreate(Application application) {
                    channel.applicationOnCreate(application);
                }

                @Override
                public void onInit(Context context) {
                    channel.init(context);
                }

                @Override
                public void onCreate(Activity activity) {
                    channel.activityOnCreate(activity);
                }

                @Override
                public void onResume(Activity activity) {
                    channel.activityOnResume(activity);
                }

                @Override
                public void onPause(Activity activity) {
                    channel.activityOnPause(activity);
                }
            };
        }
        final AdPlugin ads = ServiceLocator.INSTANCE.lookup(AdPlugin.class);
        if (ads != null) {
            PluginRegistry.extraModule = new SdkModule() {
                @Override
                public void onInit(Context context) {
                    try {
                        ads.init(context);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            };
        }
        if (PluginRegistry.lastModule == null) {
            PluginRegistry.lastModule = AdController.MODULE;
        }
    }
}
