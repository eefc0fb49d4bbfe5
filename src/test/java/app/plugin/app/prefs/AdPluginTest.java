package app.plugin.app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.AdSlot;
import ad.banner.layout.Target;
import ad.banner.layout.controller.AdController;
import app.core.sdk.base.core.Bootstrap;
import app.core.sdk.base.core.PluginRegistry;
import app.plugin.util.text.plugin.api.AdPlugin;
import app.plugin.util.text.plugin.prefs.Listener;

/** The ad plugin as the game reaches it: the service the registries provide in the host's extra slot. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();
    private final Listener listener = new Listener() {
        public void onLoaded() { }

        public void onFetched(boolean fetched) { }

        public void onShown() { }

        public void onClose() { }

        public void onReward() { }

        public void onFailed(ad.banner.layout.AdReport report) { reports.add(report.getMessage()); }

        public void onSlotReport(ad.banner.layout.AdReport report) { }

        public void onClicked() { }
    };
    private AdPlugin plugin;

    @Before
    public void setUp() {
        app.core.sdk.sdk.base.AppContextProvider holder = app.core.sdk.sdk.base.AppContextProvider.getInstance();
        holder.applicationOnCreate(application);
        holder.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        plugin = app.cache.store.listener.registry.ServiceLocator.INSTANCE.lookup(AdPlugin.class);
    }

    @After
    public void tearDown() {
        AdManager.getInstance().items.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostsExtraModuleStartsTheAdSdkAndRequestsGoToTheController() throws Exception {
        Bootstrap.instance.attach(application);
        AdController.INSTANCE.baseInitAgent.initialized = false;
        ad.sdk.init.AdSdkInitializer.instance = null;
        PluginRegistry.extraModule.onInit(application);
        idle();
        assertTrue(AdController.INSTANCE.baseInitAgent.initialized);

        plugin.requestAd("any-type", "placement", listener);
        idle();
        assertEquals(1, reports.size());
        assertEquals(AdLoader.getInstance().lastAdId, plugin.getLastAdId());
        assertTrue(plugin.getLastAdId() > 0);
    }

    @Test
    public void loadedNativeAdIsShownThroughTheNativeAdDispatcher() {
        AdRequest item = new AdRequest("", "placement");
        item.listener = listener;
        Target ad = new Target(application, item);
        ad.setContainerBinder((container, views, params) -> { });
        item.onLoaded(ad);
        AdManager.getInstance().add(item);
        AdSlot slot = new AdSlot();
        slot.slotId = 31;
        slot.channel = "unknown";
        slot.sourceName = "source-31";
        item.bindSlot(slot);

        plugin.showAt(item.getId());
        assertTrue(reports.get(0).endsWith("source-31"));
        assertNull(AdController.INSTANCE.nativeAds.getNativeDataById(31));
    }

    @Test
    public void adLayersHideAndShow() {
        FrameLayout layer = AdManager.getInstance().getContainer("layer");
        plugin.hideAd();
        assertEquals(View.GONE, layer.getVisibility());
        plugin.showAd();
        assertEquals(View.VISIBLE, layer.getVisibility());
        plugin.setVisible(false);
        assertEquals(View.GONE, layer.getVisibility());
    }
}
