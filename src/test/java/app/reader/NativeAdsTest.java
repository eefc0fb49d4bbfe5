package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ciberh.oimosm;
import com.fy.yxxfd.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.banner.layout.AdBridgesTest;
import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.AdSlot;
import ad.banner.layout.Target;
import ad.banner.layout.controller.AdController;
import ad.core.model.feed.AdHolder;
import adsdk.core.ad.loader.view.BaseAdView;
import app.decoder.decoder.strings.strings.StringCipher;
import app.reader.ads.nativead.pages.NativeAdDispatcher;
import app.reader.pages.ads.nativead.AppNativeView;
import app.reader.pages.app.NativeAd;

/** The native-ad dispatcher and its cache, the native ad views, the native ad (material) and its screen. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final NativeAdDispatcher dispatcher = AdController.INSTANCE.nativeAds;
    private final AdBridgesTest.Events events = new AdBridgesTest.Events();
    private final List<List<View>> registered = new ArrayList<>();
    private FrameLayout container;

    @Before
    public void setUp() {
        app.core.sdk.sdk.base.AppContextProvider.getInstance().applicationOnCreate(application);
        container = new FrameLayout(application);
    }

    @After
    public void tearDown() {
        AdManager.getInstance().items.clear();
    }

    /** A slot of that id bound to a live request whose ad shows in the container. */
    private AdSlot slot(int id) {
        AdRequest item = new AdRequest("", "placement-" + id);
        item.listener = events;
        AdManager.getInstance().add(item);
        AdSlot slot = new AdSlot();
        slot.slotId = id;
        item.bindSlot(slot);
        Target target = new Target(application, item);
        target.setContainer(container);
        item.setTarget(target);
        return slot;
    }

    /** A native ad with an image on the slot; its container hook records the views it is given. */
    private NativeAd ad(AdSlot slot) {
        NativeAd ad = new NativeAd(application, slot);
        ad.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ad.containerRegistrar = (group, views, params) -> registered.add(new ArrayList<>(views));
        return ad;
    }

    private Target target() {
        Target target = new Target(application, null);
        target.setContainer(container);
        return target;
    }

    @Test
    public void embeddedAdIsShownCachedAndItsCloseHookEmptiesTheCache() {
        AdSlot slot = slot(11);
        NativeAd ad = ad(slot);
        dispatcher.putNativeData(11, ad);
        dispatcher.putNativeData(11, ad(slot));
        assertSame(ad, dispatcher.getNativeDataById(11));

        assertTrue(dispatcher.openEmbeddedAd(ad, target()));
        BaseAdView view = dispatcher.getBaseNativeViewById(11);
        assertSame(container, view.getParent());
        assertTrue(((ImageView) view.getChildAt(0)).getDrawable() != null);
        assertEquals(1, registered.size());
        assertEquals(0, slot.getStatus());

        dispatcher.closeNativeAdById(11);
        assertNull(view.getParent());
        assertNull(dispatcher.getBaseNativeViewById(11));
        assertNull(dispatcher.getNativeDataById(11));
        assertEquals(-1, slot.getStatus());
        assertNull(ad.getImage());
        // a load event for the closed slot finds no view
        dispatcher.eventCallBack(11, 1, null);
    }

    @Test
    public void adsCloseByTheirTargetIdAndEmbeddedAdsByTheirAnchor() {
        AdSlot slot = slot(12);
        slot.targetId = "t12";
        NativeAd ad = ad(slot);
        dispatcher.putNativeData(12, ad);
        dispatcher.openEmbeddedAd(ad, target());
        dispatcher.closeNativeAD("other");
        assertNotNull(dispatcher.getBaseNativeViewById(12));
        dispatcher.closeNativeAD("t12");
        assertNull(dispatcher.getBaseNativeViewById(12));
        assertEquals(0, container.getChildCount());

        AdSlot host = slot(13);
        AdSlot anchor = new AdSlot();
        anchor.slotId = 14;
        host.embedded.add(anchor);
        dispatcher.openEmbeddedAd(ad(anchor), target());
        assertFalse(dispatcher.closeEmbeddedAd(anchor));
        assertTrue(host.embedded.isEmpty());
        assertNull(dispatcher.getBaseNativeViewById(14));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNewNativeSplashClosesTheOneShown() {
        AdSlot first = slot(-1);
        dispatcher.showNatSplash(ad(first));
        View shown = container.getChildAt(0);
        AdSlot second = slot(-1);
        dispatcher.showNatSplash(ad(second));
        assertEquals(1, container.getChildCount());
        assertTrue(shown != container.getChildAt(0));
        assertEquals(-1, first.getStatus());
    }

    @Test
    public void dispatchFailsWithoutAnAdAndReportsAnUnknownChannelToTheRequest() {
        AdSlot slot = slot(15);
        assertFalse(dispatcher.dispatchNativeAd(slot, null));

        dispatcher.putNativeData(15, ad(slot));
        slot.channel = "unknown";
        assertFalse(dispatcher.dispatchNativeAd(slot, null));
        assertEquals("[failed]", events.list.toString());
        assertNull(dispatcher.getNativeDataById(15));
    }

    @Test
    public void aViewShowsOnceAndNotWithoutAnAd() {
        BaseAdView view = new app.reader.ads.nativead.views.AdFeedView(application, ad(slot(16)));
        view.show(target());
        view.show(target());
        assertEquals(1, container.getChildCount());
        new app.reader.ads.nativead.views.AdGroupView(application, "16").show(target());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void templateViewRegistersThroughItsHolderWithTheAdMarkWhenItsLayoutIsHidden() {
        List<AdHolder> holders = new ArrayList<>();
        NativeAd ad = new NativeAd(application, slot(17));
        ad.holderRegistrar = (holder, views, params) -> {
            holders.add(holder);
            registered.add(views);
        };
        app.reader.pages.app.ad.TemplateNativeView view = new app.reader.pages.app.ad.TemplateNativeView(application, ad);
        view.show(target());
        assertSame(container, view.getParent());
        assertSame(view.rootLayout, holders.get(0).getContainer());
        assertEquals(3, registered.get(0).size());
        assertEquals(1, view.ggLogoLayout.getChildCount());
        assertSame(view.contentLayout, view.ggLogoLayout.getParent());
    }

    @Test
    public void nativeViewInflatesItsLayoutAndItsIconsClickTheAd() {
        AppNativeView view = new AppNativeView(application, ad(slot(18)));
        assertSame(view.mediaView, view.findViewById(R.id.du4));
        assertEquals(View.GONE, view.closeIcon.getVisibility());
        final int[] clicks = {0};
        view.views.get(0).setOnClickListener(v -> clicks[0]++);
        view.closeIcon.performClick();
        view.infoIcon.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void bannerBelowItsTopMarginShrinksToTheScreensHeight() {
        app.core.sdk.sdk.base.AppContextProvider.getInstance().setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        AdSlot slot = slot(23);
        slot.adId = "banner";
        // the size and margin keys are hidden, so width, height and margins all read this one value
        slot.putExtra(StringCipher.decode(new byte[]{ }, 101), String.valueOf(maxHeight * 2 / 3));
        AppNativeView view = new AppNativeView(application, ad(slot));
        view.show(target());
        assertSame(container, view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(maxHeight, params.topMargin + params.height);
        assertEquals(params.height, params.width);
    }

    @Test
    public void materialRegistersItsViewsLabelsItsSlotAndResets() {
        AdSlot slot = slot(19);
        NativeAd ad = ad(slot);
        List<View> views = new ArrayList<>();
        ad.registerViews(container, views, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        assertSame(views.size(), registered.get(0).size());
        assertNotNull(slot.label);
        assertEquals(0, slot.getStatus());

        AdSlot detached = slot(20);
        detached.detach();
        ad(detached).registerViews(container, views, (ViewGroup.LayoutParams) new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        assertNull(detached.label);

        Bitmap image = ad.getImage();
        slot.views.put("logo", new View(application));
        ad.reset();
        assertTrue(image.isRecycled());
        assertNull(ad.getImageUrls());
        assertTrue(slot.views.isEmpty());
        assertEquals(-1, slot.getStatus());

        NativeAd bare = new NativeAd();
        bare.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        image = bare.getImage();
        bare.reset();
        assertTrue(image.isRecycled());
    }

    @Test
    public void adScreenShowsTheSlotsAdAndClosesWithIt() {
        AdSlot slot = slot(21);
        dispatcher.putNativeData(21, ad(slot));
        Intent intent = new Intent(application, oimosm.class).putExtra(StringCipher.decode(new byte[]{ }, 162), 21);
        Activity screen = Robolectric.buildActivity(oimosm.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        BaseAdView view = (BaseAdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertFalse(screen.isFinishing());
        view.reset();
        assertTrue(screen.isFinishing());
        dispatcher.removeNativeData(21);

        intent.putExtra(StringCipher.decode(new byte[]{ }, 162), 22);
        assertTrue(Robolectric.buildActivity(oimosm.class, intent).setup().get().isFinishing());
    }
}
