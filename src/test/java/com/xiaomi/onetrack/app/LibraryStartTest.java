package com.xiaomi.onetrack.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.database.ActionReceiver;
import com.xiaomi.onetrack.database.NetworkReceiver;
import com.xiaomi.onetrack.database.IoExecutor;
import com.xiaomi.onetrack.scheduler.UploadReceiver;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.xiaomi.onetrack")
public class LibraryStartTest {

    // The app's start-up (the lifecycle host's init) starts the library. Its own sandbox (the config)
    // makes this test's Application the first one the host starts.
    @Test
    public void startSetsContextAndRegistersTheReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        CountDownLatch done = new CountDownLatch(1);
        IoExecutor.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));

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
