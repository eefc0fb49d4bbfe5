package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Build;
import android.os.Environment;

import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @After
    public void resetDebug() {
        TrackLogger.debugMode = false;
    }

    @Test
    public void readsModelBrandAndDeviceFromBuild() {
        assertEquals(Build.MODEL, DeviceUtil.getModel());
        assertEquals(Build.MANUFACTURER, DeviceUtil.getManufacturer());
        // the system-property names are hidden, so the Build fallbacks answer
        assertEquals(Build.MODEL, DeviceUtil.getModelProperty());
        assertEquals(Build.DEVICE, DeviceUtil.getDeviceProperty());
    }

    @Test
    public void readsExternalStorageSizes() {
        // 4096-byte blocks: 2,621,440 blocks = 10 GiB in all, 1,220,703 available = 4.99 GB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2621440, 1220703, 1220703);
        assertEquals(10, DeviceUtil.getExternalTotalGb());
        assertEquals(4, DeviceUtil.getExternalAvailableGb());
    }

    @Test
    public void scalesByThousandsWhileAboveNineHundred() {
        assertEquals(900, DeviceUtil.toScaledUnits(900));
        assertEquals(850, DeviceUtil.toScaledUnits(850_000));
        assertEquals(0, DeviceUtil.toScaledUnits(950_000));
        assertEquals(5000, DeviceUtil.toScaledUnits(5_000_000_000_000L));
    }

    @Test
    public void oaidIsRefusedOnTheMainThreadAndLookedUpOffIt() throws Exception {
        OaidHelper helper = new OaidHelper();
        assertEquals("", helper.getOaid(RuntimeEnvironment.getApplication()));
        TrackLogger.debugMode = true;
        try {
            helper.getOaid(RuntimeEnvironment.getApplication());
            fail("main-thread lookup must throw in debug mode");
        } catch (IllegalStateException expected) {
            // refused
        }
        AtomicReference<String> result = new AtomicReference<>();
        Thread worker = new Thread(() -> result.set(DeviceUtil.getOaid(RuntimeEnvironment.getApplication())));
        worker.start();
        worker.join();
        // no OAID service runs on this host
        assertEquals("", result.get());
    }
}
