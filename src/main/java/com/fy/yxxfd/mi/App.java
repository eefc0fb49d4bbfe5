package com.fy.yxxfd.mi;

import android.app.Application;
import android.content.Context;

import app.cache.store.listener.ReporterPackage.AdConfig;
import app.cache.store.listener.ReporterPackage.EventCounter;
import app.core.sdk.sdk.base.ActivityLifecycleManager;

public class App extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ActivityLifecycleManager.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.init(this);
        EventCounter.instance().init();
        ActivityLifecycleManager.init(this);
    }
}
