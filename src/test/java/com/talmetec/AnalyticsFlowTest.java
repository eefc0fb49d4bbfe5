package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talvelia.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.core.sdk.base.core.PluginRegistry;
import app.core.sdk.sdk.base.ActivityLifecycleManager;
import app.core.sdk.sdk.base.AdEvent;
import app.core.sdk.sdk.base.AppContextProvider;

/** Events and pay records from the app's start through the hubs and their channels to the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFlowTest {

    /** The app as it starts (the host keeps its static state between tests), then the game's SDK init. */
    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContextProvider.getInstance().getApplication() != app || PluginRegistry.mainModule == null) {
            ActivityLifecycleManager.baseContextAttached = false;
            ActivityLifecycleManager.initialized = false;
            ActivityLifecycleManager.paramsReceived = false;
            ActivityLifecycleManager.attachBaseContext(app, app.getBaseContext());
            ActivityLifecycleManager.init(app);
        }
        if (!ActivityLifecycleManager.paramsReceived) {
            ActivityLifecycleManager.showAd(app, new AdEvent(new HashMap<>(), true));
        }
        MobclickAgent.events.clear();
        UMGameAgent.pays.clear();
    }

    private static MobclickAgent.Event onlyEvent() {
        assertEquals(1, MobclickAgent.events.size());
        return MobclickAgent.events.remove(0);
    }

    @Test
    public void helperEventsReachTheAnalyticsSdkWithTheirParameters() {
        // the SDK init started the reporter's analytics SDK
        assertNotNull(UMGameAgent.context);

        Map<String, Object> extra = new HashMap<>();
        extra.put("map", "forest");
        extra.put("stars", 3);
        AnalyticsHelper.reportObjectEvent("level_up", extra);
        MobclickAgent.Event event = onlyEvent();
        assertEquals("level_up", event.name);
        assertEquals("forest", event.params.get("map"));
        assertEquals("3", String.valueOf(event.params.get("stars")));

        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        AnalyticsHelper.trackEvent("buy", params);
        event = onlyEvent();
        assertEquals("buy", event.name);
        assertEquals("sword", event.params.get("item"));

        AnalyticsHelper.reportEvent("open_shop");
        event = onlyEvent();
        assertEquals("open_shop", event.name);
        assertNull(event.params.get("item"));
    }

    @Test
    public void gamePayRecordsReachTheAnalyticsSdk() {
        AnalyticsBridge.pay2(6.0, "gem", 10, 0.6, 2);
        AnalyticsBridge.payWithDiscount(30.0, 300.0, 1);

        assertEquals(2, UMGameAgent.pays.size());
        UMGameAgent.Pay item = UMGameAgent.pays.get(0);
        assertEquals(6.0, item.money, 0);
        assertEquals("gem", item.item);
        assertEquals(10, item.amount);
        assertEquals(0.6, item.price, 0);
        assertEquals(2, item.source);
        UMGameAgent.Pay coins = UMGameAgent.pays.get(1);
        assertEquals(30.0, coins.money, 0);
        assertEquals(300.0, coins.price, 0);
        assertEquals(1, coins.source);
    }

    @Test
    public void milestoneEventGoesOutAtTheTwentiethEvent() {
        app.ad.banner.layout.AnalyticsThrottle counter = new app.ad.banner.layout.AnalyticsThrottle();
        for (int i = 1; i < 20; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
            counter.onEvent("tap");
        }
        assertTrue(MobclickAgent.events.isEmpty());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        counter.onEvent("tap");
        // once straight to the analytics SDK with its timing, once through AnalyticsHelper and the hubs
        assertEquals(2, MobclickAgent.events.size());
    }

    @Test
    public void tenEventsWithinTheBurstWindowGiveABurstEvent() {
        app.ad.banner.layout.AnalyticsThrottle counter = new app.ad.banner.layout.AnalyticsThrottle();
        for (int i = 0; i < 9; i++) {
            counter.onEvent("tap");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        }
        assertTrue(MobclickAgent.events.isEmpty());
        counter.onEvent("tap");
        assertEquals(2, MobclickAgent.events.size());
    }
}
