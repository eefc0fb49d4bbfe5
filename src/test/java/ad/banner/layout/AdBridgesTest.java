package ad.banner.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdSurface;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.banner.layout.agent.BannerAgent;
import ad.banner.layout.agent.IntersitialAgent;
import ad.banner.layout.agent.MsgAgent;
import ad.banner.layout.agent.RewardVideoAgent;
import ad.banner.layout.agent.SplashAgent;
import ad.banner.layout.controller.AdController;
import ad.sdk.init.bridge.SplashAdManager;

/** Ad requests from the app's controller through its agents and the bridges to the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgesTest {
    private final AdController controller = AdController.INSTANCE;
    private final Events events = new Events();
    private Activity activity;

    /** What reaches a request's listener. */
    public static class Events implements AdRequest.Listener {
        public final List<String> list = new ArrayList<>();

        public void onLoaded() { list.add("loaded"); }

        public void onFetched(boolean fetched) { list.add(fetched ? "ready" : "not ready"); }

        public void onShown() { list.add("shown"); }

        public void onClose() { list.add("closed"); }

        public void onReward() { list.add("reward"); }

        public void onFailed(AdReport report) { list.add("failed"); }

        public void onSlotReport(AdReport report) { list.add("report"); }

        public void onClicked() { list.add("clicked"); }
    }

    @Before
    public void setUp() {
        app.core.sdk.sdk.base.AppContextProvider holder = app.core.sdk.sdk.base.AppContextProvider.getInstance();
        holder.applicationOnCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder.setCurrentActivity(activity);
    }

    private AdRequest request(String placementId) {
        AdRequest item = new AdRequest("", placementId);
        item.listener = events;
        return item;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in ad on screen under the view, or null. */
    static AdSurface surface(View view) {
        if (view instanceof AdSurface) {
            return (AdSurface) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdSurface found = surface(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AdSurface onScreen() {
        return surface(activity.getWindow().getDecorView());
    }

    @Test
    public void rewardVideoWatchedToTheEndClosesWithItsReward() {
        RewardVideoAgent agent = controller.baseRewardVideoAgent;
        AdRequest item = request("reward");
        agent.loadAd(item);
        assertEquals(Arrays.asList("loaded", "ready"), events.list);
        agent.showAd(item);
        idle(MMRewardVideoAd.VIDEO_MILLIS);
        onScreen().closeButton.performClick();
        assertEquals(Arrays.asList("loaded", "ready", "shown", "reward", "closed"), events.list);
        assertNull(agent.bridge.ads.get(item.getId()));
        assertNull(onScreen());
    }

    @Test
    public void rewardVideoClosedBeforeItsEndFailsWithoutReward() {
        RewardVideoAgent agent = controller.baseRewardVideoAgent;
        AdRequest item = request("reward");
        agent.loadAd(item);
        agent.showAd(item);
        idle(1000);
        onScreen().closeButton.performClick();
        assertEquals(Arrays.asList("loaded", "ready", "shown", "failed", "closed"), events.list);
    }

    @Test
    public void loadWithoutPlacementFails() {
        controller.baseRewardVideoAgent.loadAd(request(""));
        controller.baseIntersitialAgent.loadAd(request(""));
        assertEquals(Arrays.asList("failed", "failed"), events.list);
    }

    @Test
    public void interstitialShowsHalfASecondLaterAndReportsClickAndClose() {
        IntersitialAgent agent = controller.baseIntersitialAgent;
        AdRequest item = request("interstitial");
        agent.loadAd(item);
        agent.showAd(item);
        assertNull(onScreen());
        idle(500);
        onScreen().performClick();
        onScreen().closeButton.performClick();
        assertEquals(Arrays.asList("loaded", "ready", "shown", "clicked", "closed"), events.list);
        assertNull(agent.bridge.ads.get(item.getId()));
    }

    @Test
    public void timedOutRequestHasItsCachedAdRemoved() {
        IntersitialAgent agent = controller.baseIntersitialAgent;
        AdRequest item = request("interstitial");
        agent.loadAd(item);
        agent.clearTimeOut(item.getId());
        assertNull(agent.bridge.ads.get(item.getId()));
    }

    @Test
    public void templateAdShowsWhenItsViewIsRenderedAndIsReleasedWhenDismissed() {
        MsgAgent agent = controller.baseMsgAgent;
        AdRequest item = request("template");
        agent.preloadAd(item);
        idle(0);
        Target target = agent.template.adViews.get(item.getId());
        final FrameLayout rendered = new FrameLayout(activity);
        target.holderBinder.bind(() -> rendered, Collections.<View>emptyList(), null);
        AdSurface ad = surface(target.container);
        assertSame(ad, onScreen());
        ad.performClick();
        ad.closeButton.performClick();
        idle(0);
        assertEquals(Arrays.asList("loaded", "clicked", "closed"), events.list);
        assertNull(agent.template.body.get(item.getId()));
        assertNull(surface(target.container));
    }

    @Test
    public void feedAdRegistersItsViewOnceAndDropsItsAdWhenClosed() {
        MsgAgent agent = controller.baseMsgAgent;
        AdRequest item = request("feed");
        agent.loadAd(item);
        Target target = agent.feed.adTargets.get(item.getId());
        View button = new View(activity);
        target.containerBinder.bind(new FrameLayout(activity), Collections.singletonList(button), null);
        target.containerBinder.bind(new FrameLayout(activity), Collections.singletonList(button), null);
        button.performClick();
        item.close();
        assertEquals(Arrays.asList("loaded", "ready", "shown", "clicked", "closed"), events.list);
        assertNull(agent.feed.adTargets.get(item.getId()));
    }

    @Test
    public void bannerShownWithoutAViewShowsInItsContainerOnceLoaded() {
        BannerAgent agent = controller.baseBannerAgent;
        AdRequest item = request("banner");
        agent.showAd(item, null); // as the ad plugin's showAt(id) hands it on
        idle(0);
        FrameLayout frame = agent.bridge.frames.get(item.getId());
        assertSame(surface(frame), onScreen());
        surface(frame).performClick();
        surface(frame).closeButton.performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events.list);
        agent.bridge.removeBanner(item);
        assertNull(frame.getParent());
    }

    @Test
    public void bannerClosedBeforeItLoadedIsNotShown() {
        BannerAgent agent = controller.baseBannerAgent;
        AdRequest item = request("banner");
        agent.loadAd(item);
        agent.closeAd(item);
        idle(0);
        assertEquals(Collections.singletonList("closed"), events.list);
        assertNull(onScreen());
    }

    @Test
    public void splashShowsInItsContainerAndDismissesAfterItsTimeOut() {
        SplashAgent agent = controller.baseSplashAgent;
        AdRequest item = request("splash");
        agent.showAd(item, new Target(activity, item));
        FrameLayout frame = SplashAdManager.getInstance().splashContainer;
        assertTrue(surface(frame) != null && frame.getParent() != null);
        idle(6000);
        assertEquals(Arrays.asList("shown", "closed"), events.list);
        assertNull(frame.getParent());
        assertFalse(AdManager.getInstance().items.indexOfValue(item) >= 0);
    }
}
