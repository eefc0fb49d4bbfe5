package com.dorronex;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.pririrel.zfxbbm;
import com.velvofen.NativeBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The native library calls these static callbacks; here the test calls them as it would.
@RunWith(RobolectricTestRunner.class)
public class NativeBridgesTest {
    private final List<String> seen = new ArrayList<>();

    @After
    public void tearDown() {
        NativeLog.setLogListener(null);
        NativeBridge.setLogListener(null);
        zfxbbm.setListener(null);
    }

    @Test
    public void listenersReceiveTheCallbacks() {
        NativeLog.setLogListener((level, tag, message) -> seen.add(level + tag + message));
        NativeBridge.setLogListener((level, tag, message) -> seen.add(level + tag + message));
        zfxbbm.setListener(new zfxbbm.LoadListener() {
            @Override
            public void onLoaded() {
                seen.add("loaded");
            }

            @Override
            public void onProgress(int progress) {
                seen.add("progress" + progress);
            }
        });

        NativeLog.logMessage(Log.INFO, "T1", "m1");
        NativeBridge.dispatchLog(Log.WARN, "T2", "m2");
        zfxbbm.yjUpnv(40);
        zfxbbm.vqOSZIirSjyJFj();

        assertEquals(List.of("4T1m1", "5T2m2", "progress40", "loaded"), seen);
    }

    @Test
    public void withoutListenersTheLogFallsBackToAndroidsLog() {
        ShadowLog.clear();
        NativeLog.logMessage(Log.INFO, "T1", "m1");
        NativeBridge.dispatchLog(Log.INFO, "T2", "m2");
        zfxbbm.vqOSZIirSjyJFj();

        assertEquals(2, ShadowLog.getLogs().size());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertEquals(Log.ERROR, item.type);
        }
    }
}
