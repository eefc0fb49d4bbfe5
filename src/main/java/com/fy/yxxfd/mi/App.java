package com.fy.yxxfd.mi;

import android.app.Application;
import android.content.Context;

import app.cache.store.listener.ReporterPackage.PrefsFacade;
import app.cache.store.listener.ReporterPackage.LaunchClock;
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
        PrefsFacade.init(this);
        LaunchClock.instance().init();
        ActivityLifecycleManager.init(this);
    }
}
