package com.xiaomi.onetrack.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database.ActionReceiver;
import com.xiaomi.onetrack.database.EventCache;
import com.xiaomi.onetrack.database.EventUploader;
import com.xiaomi.onetrack.database.NetworkReceiver;
import com.xiaomi.onetrack.database.TaskPoster;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.scheduler.UploadReceiver;
import com.xiaomi.onetrack.scheduler.UploadScheduler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryStartTest {

    // The calls the app's start-up makes to start the library.
    @Test
    public void startSetsContextAndRegistersTheReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
        AppContext.init(app);
        EventCache.init(app);
        EventDatabase.init(app);
        ReceiverRegistrar.init(app);
        ConfigManager.init();
        UploadScheduler.getInstance();
        EventUploader.getInstance();

        CountDownLatch done = new CountDownLatch(1);
        TaskPoster.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertSame(app, AppContext.getContext());
        Set<Class<?>> kinds = new HashSet<>();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : Shadows.shadowOf(app).getRegisteredReceivers()) {
            kinds.add(w.getBroadcastReceiver().getClass());
        }
        assertTrue(kinds.toString(), kinds.contains(ActionReceiver.class));
        assertTrue(kinds.contains(BroadcastActionReceiver.class));
        assertTrue(kinds.contains(UploadReceiver.class));
        assertTrue(kinds.contains(NetworkReceiver.class));
    }
}
