package ad.banner.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import ad.banner.layout.controller.AdInitParams;
import ad.banner.layout.controller.AdController;
import ad.sdk.init.AdSdkInitializer;
import app.core.sdk.base.core.Bootstrap;
import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.sdk.base.ActivityLifecycleManager;
import app.core.sdk.sdk.base.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private final AdBridgesTest.Events events = new AdBridgesTest.Events();
    private final Application application = RuntimeEnvironment.getApplication();
    private int callbacks;

    private final AdSdkInitializer.InitCallback counter = new AdSdkInitializer.InitCallback() {
        @Override
        public void onSuccess() {
            callbacks++;
        }
    };

    @Before
    public void setUp() {
        app.core.sdk.sdk.base.AppContextProvider.getInstance().applicationOnCreate(application);
        AdSdkInitializer.instance = null;
    }

    @After
    public void tearDown() {
        ActivityLifecycleManager.paramsReceived = false;
        ActivityLifecycleManager.initParams = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void gameSdkInitStartsTheAdSdkInitThroughTheAppsAdModule() {
        PluginRegistry.lastModule = null;
        Bootstrap.instance.attach(application);
        assertSame(AdController.MODULE, PluginRegistry.lastModule);
        AdController.INSTANCE.baseInitAgent.initialized = false;
        ActivityLifecycleManager.paramsReceived = false;
        ActivityLifecycleManager.showAd(application, new AdEvent(new HashMap<String, String>(), false));
        idle(0);
        assertTrue(AdController.INSTANCE.baseInitAgent.initialized);
    }

    @Test
    public void loadWaitsForTheSdkInitThenFallsToErrorAsTheTypeNamesAreHidden() {
        AdController controller = new AdController();
        AdRequest item = new AdRequest("any-type", "reward");
        item.listener = events;
        controller.loadAD(item);
        idle(4000);
        assertTrue(events.list.isEmpty());
        controller.loadAdSource(new AdInitParams("app-key"));
        idle(0);
        assertTrue(controller.baseInitAgent.initialized);
        idle(2000);
        assertEquals(Collections.singletonList("failed"), events.list);
    }

    @Test
    public void loadWithADelayIsDispatchedOnceTheDelayHasPassed() {
        AdController controller = new AdController();
        controller.baseInitAgent.initialized = true;
        controller.setDelayLoadAdTime(3);
        AdRequest item = new AdRequest("any-type", "reward");
        item.listener = events;
        controller.loadAD(item);
        idle(2999);
        assertTrue(events.list.isEmpty());
        idle(1);
        assertEquals(Collections.singletonList("failed"), events.list);
    }

    @Test
    public void initCallbackFiresForEachInitAlsoWhenTheInitFails() {
        AdSdkInitializer init = AdSdkInitializer.getInstance();
        init.init("", counter);
        init.init("", counter);
        idle(0);
        assertEquals(2, callbacks);
        assertFalse(init.isInitialized());
    }

    @Test
    public void initWithoutACallbackFinishesQuietly() {
        AdSdkInitializer init = AdSdkInitializer.getInstance();
        init.init("app-key", null);
        idle(0);
        assertTrue(init.isInitialized());
    }

    @Test
    public void initializedSdkCallsBackAtOnce() {
        AdSdkInitializer init = AdSdkInitializer.getInstance();
        init.init("app-key", counter);
        idle(0);
        assertTrue(init.isInitialized());
        init.init("app-key", counter);
        assertEquals(2, callbacks);
    }
}
