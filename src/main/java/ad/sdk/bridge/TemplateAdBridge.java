/*
 * Loads, shows and releases template ads from the mediation SDK for AdRequest objects, keeping
 * per-request state in two SparseArrays keyed by request id. ready posts preloadAd to the main
 * thread. preloadAd adds a container to the location's layer, and loadTemplateAd fetches one ad
 * into it. On success a Target is stored in adViews and gets a release listener from bindAd and a
 * holder binder from attachBody. When that binder runs, the container is expanded and recorded in
 * body, and showTemplateAd takes the Target out of adViews and shows it. Failures go to
 * request.onFailed.
 */
package ad.sdk.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.yxxfd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.core.common.util.view.ViewUtils;
import ad.core.model.feed.AdHolder;
import ad.core.model.feed.FeedBinder;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.StringPool;
import app.decoder.decoder.strings.strings.StringPool2;

public class TemplateAdBridge
{
    /**
     * Set from the current activity on each preloadAd call, including to null when none is
     * available.
     */
    public Activity activity;
    /**
     * Loaded Targets not yet shown, by request id: loadTemplateAd adds, showTemplateAd and
     * removeSlot remove.
     */
    public SparseArray<Target> adViews = new SparseArray<>();
    /**
     * Containers of rendered requests, by request id: filled in the attachBody binder, cleared by
     * detachBody, the bindAd release listener and removeSlot.
     */
    public SparseArray<ViewGroup> body = new SparseArray<>();
    // Id of the request whose ad was rendered last
    public int lastRenderedId = -2;

    public final void loadTemplateAd(Activity activity, final AdRequest request, final ViewGroup body) {
        AppLog.debugLog(StringPool.decode(new byte[]{}, 2), StringPool2.decode(new byte[]{}, 195));

        // A new MMAdTemplate is created and onCreate is called on it for every load.
        MMAdTemplate mAdAdNative = new MMAdTemplate(activity, request.getPlacementId());
        mAdAdNative.onCreate();

        final MMAdConfig mAdConfig = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image and one ad, matching the listener, which uses
        // only the first list item.
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.adCount = 1;

        body.setPadding(1, 1, 1, 1);
        mAdConfig.setTemplateContainer(body);

        mAdAdNative.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> templateAds) {
                // Success needs a non-null, non-empty list with a non-null first item; an empty
                // list takes the else branch and fails the request with empty code and message.
                if (templateAds != null && templateAds.size() > 0 && templateAds.get(0) != null) {
                    request.onLoad();

                    MMTemplateAd ad = templateAds.get(0);

                    Target adView = new Target(AppContextProvider.getInstance().getApplication(), request);
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextProvider.getInstance().getApplication().getResources(), R.drawable.mi_adlogo);
                    // The logo is copied into a mutable RGB_565 bitmap at two bytes per pixel, so
                    // a 100 by 100 logo takes 20,000 bytes.
                    adView.setBitmap(bitmap.copy(Bitmap.Config.RGB_565, true));
                    adView.setAd(ad);
                    adView.setTag(StringPool2.decode(new byte[]{}, 164));
                    adView.setContainer(body);

                    // Keyed by request id, so a second successful load for the same id replaces a
                    // Target that was not yet shown.
                    TemplateAdBridge.adViews(TemplateAdBridge.this).put(request.getId(), adView);

                    // Release handling and the show-on-bind hook are installed before setTarget
                    // hands the Target to the request.
                    TemplateAdBridge.bindAd(TemplateAdBridge.this, request, ad);
                    TemplateAdBridge.attachBody(TemplateAdBridge.this, request, adView);

                    request.setTarget(adView);

                    String reportCountDesc = StringPool2.decode(new byte[]{}, 83) + request.getId();
                    AppLog.debugLog(StringPool2.decode(new byte[]{}, 70), reportCountDesc);
                } else {
                    AppLog.report(StringPool.decode(new byte[]{}, 172), StringPool.decode(new byte[]{}, 79));
                    request.onFailed(StringPool.decode(new byte[]{}, 255), StringPool2.decode(new byte[]{}, 97), "", "");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String log = StringPool2.decode(new byte[]{}, 193) + error.errorCode
                        + StringPool.decode(new byte[]{}, 172) + error.externalErrorCode
                        + StringPool.decode(new byte[]{}, 145) + error.errorMessage;
                AppLog.report(StringPool2.decode(new byte[]{}, 158), log);

                // The numeric SDK code and a message built from the external code and error text
                // fill the third and fourth onFailed arguments; the container is then detached.
                String code = String.valueOf(error.errorCode);
                String message = StringPool.decode(new byte[]{}, 102) + error.externalErrorCode
                        + StringPool2.decode(new byte[]{}, 144) + error.errorMessage;
                request.onFailed(StringPool.decode(new byte[]{}, 58), "", code, message);
                TemplateAdBridge.detachBody(TemplateAdBridge.this, request);
            }
        });
    }

    /**
     * The release listener drops the body entry and destroys the ad, but unlike detachBody it does
     * not remove the container from its parent view.
     */
    public final void bindAd(final AdRequest request, final MMTemplateAd ad) {
        request.setReleaseListener(new AdRequest.ReleaseListener() {
            @Override
            public void onRelease() {
                if (request!=null) {
                    TemplateAdBridge.body(TemplateAdBridge.this).remove(request.getId());
                }
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }

    /**
     * True only when the slot name contains a fixed substring and the current activity is in
     * landscape; in portrait it is always false.
     */
    public final boolean isLandscape(AdRequest request) {
        String slotName = request.getAdName();
        Configuration configuration = AppContextProvider.getInstance().getCurrentActivity().getResources().getConfiguration();
        int orientation = configuration.orientation;
        return slotName.contains(StringPool.decode(new byte[]{}, 159)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void detachAdView(AdRequest request) {
        detachBody(request);
    }

    /**
     * preloadAd inflates and adds views, so it is posted to the main thread through
     * MainThreadPoster.
     */
    public void ready(final AdRequest request) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                TemplateAdBridge.preloadAd(TemplateAdBridge.this, request);
            }
        });
    }

    /**
     * Returns true for any ids, including none.
     */
    public boolean isEnabled(String... eventIds) {
        return true;
    }

    /**
     * Drops both map entries without touching views; an Exception, such as one from a null
     * request, is swallowed.
     */
    public void removeSlot(AdRequest request) {
        try {
            int id = request.getId();
            adViews.remove(id);
            body.remove(id);
        } catch (Exception e) {
        }
    }

    public final void showTemplateAd(final AdRequest request, ViewGroup container) {
        AppLog.debugLog(StringPool2.decode(new byte[]{}, 205), StringPool2.decode(new byte[]{}, 229));
        // Removing the Target here means each load reaches showAd at most once through this path.
        Target target = adViews.get(request.getId());
        adViews.remove(request.getId());

        // 调用这段代码后，自动显示原生模板广告
        ((MMTemplateAd)target.getAd()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.debugLog(StringPool.decode(new byte[]{}, 218), StringPool.decode(new byte[]{}, 236));

                request.onClick();
            }

            @Override
            public void onAdDismissed() {
                AppLog.debugLog(StringPool2.decode(new byte[]{}, 234), StringPool.decode(new byte[]{}, 247));

                // AdManager removal and then request.close run on the main thread.
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().remove(request);
                        request.close();
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                AppLog.debugLog(StringPool.decode(new byte[]{}, 132), StringPool.decode(new byte[]{}, 193));
            }

            @Override
            public void onAdShow() {
                AppLog.debugLog(StringPool2.decode(new byte[]{}, 114), StringPool2.decode(new byte[]{}, 235));
            }

            @Override
            public void onAdRenderFailed() {
                AppLog.report(StringPool2.decode(new byte[]{}, 83), StringPool2.decode(new byte[]{}, 55));

                // A render failure fails the request with empty code and message and, unlike a
                // load error, leaves the body entry in place.
                request.onFailed(StringPool2.decode(new byte[]{}, 180), StringPool2.decode(new byte[]{}, 16), "", "");
            }

            @Override
            public void onError(MMAdError error) {
                String log = StringPool.decode(new byte[]{}, 250) + error.errorCode
                        + StringPool.decode(new byte[]{}, 118) + error.externalErrorCode
                        + StringPool.decode(new byte[]{}, 233) + error.errorMessage;
                AppLog.report(StringPool2.decode(new byte[]{}, 82), log);

                // Same code and message layout as the load error, but the container is not
                // detached here.
                String code = String.valueOf(error.errorCode);
                String message = StringPool2.decode(new byte[]{}, 94) + error.externalErrorCode
                        + StringPool2.decode(new byte[]{}, 14) + error.errorMessage;
                request.onFailed(StringPool.decode(new byte[]{}, 96), "", code, message);
            }
        });
    }

    /**
     * A null request is ignored; otherwise the recorded container is taken out of its parent and
     * forgotten.
     */
    public final void detachBody(AdRequest request) {
        AppLog.debugLog(StringPool.decode(new byte[]{}, 154), StringPool.decode(new byte[]{}, 227));

        if (request != null) {
            ViewUtils.removeFromParent(body.get(request.getId()));
            body.remove(request.getId());
        }
    }

    public final void attachBody(final AdRequest request, Target adView) {
        // The binder renders the ad only when bind runs for a request other than the last one
        // rendered.
        adView.setHolderBinder(new FeedBinder.HolderBinder() {
            @Override
            public void bind(AdHolder view, List<View> views, FrameLayout.LayoutParams params) {
                AppLog.debugLog(StringPool.decode(new byte[]{}, 173), StringPool.decode(new byte[]{}, 61));
                // Only show once per newly rendered request
                if (TemplateAdBridge.getLastRenderedId(TemplateAdBridge.this) != request.getId()) {
                    // With lastRenderedId at -2, a bind for request 5 runs this block and sets it
                    // to 5. Another bind for 5 is skipped, a bind for 7 runs, and after that a new
                    // bind for 5 would run again.
                    TemplateAdBridge.expandContainer(TemplateAdBridge.this, request);
                    TemplateAdBridge.setLastRenderedId(TemplateAdBridge.this, request.getId());
                    // This container comes from the holder passed to bind, and it is the one
                    // detachBody later removes.
                    ViewGroup group = (ViewGroup) view.getContainer();
                    TemplateAdBridge.body(TemplateAdBridge.this).put(request.getId(), group);
                    TemplateAdBridge.showTemplateAd(TemplateAdBridge.this, request, group);
                }
            }
        });
    }

    /**
     * Stretches the location's container to MATCH_PARENT both ways, except for one fixed location
     * value and for slots isLandscape reports as landscape.
     */
    public final void expandContainer(AdRequest request) {
        String location = request.getLocation();
        if (!StringPool.decode(new byte[]{}, 39).equals(location) && !isLandscape(request)) {
            FrameLayout layout = AdManager.getInstance().getContainer(location);
            // The container's layout params must be FrameLayout.LayoutParams for this cast to
            // succeed.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(layoutParams);
        }
    }

    public final void preloadAd(AdRequest request) {
        activity = AppContextProvider.getInstance().getCurrentActivity();
        // Without a current activity the request fails with empty code and message, and nothing is
        // loaded.
        if (activity == null) {
            AppLog.report(StringPool2.decode(new byte[]{}, 19), StringPool2.decode(new byte[]{}, 152));
            request.onFailed(StringPool2.decode(new byte[]{}, 222), StringPool2.decode(new byte[]{}, 166), "", "");
            return;
        }
        String log = StringPool.decode(new byte[]{}, 203) + request.getPlacementId();
        AppLog.debugLog(StringPool2.decode(new byte[]{}, 93), log);
        FrameLayout layer = AdManager.getInstance().getContainer(request.getLocation());
        // Inflated against layer for its layout params but not attached; the view with id g87 is
        // added to layer and becomes the template container.
        ViewGroup group = activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, layer, false).findViewById(R.id.g87);
        layer.addView(group);
        loadTemplateAd(activity, request, group);
    }

    /**
     * These static helpers forward to instance members and are what the anonymous listeners call.
     */
    public static void bindAd(TemplateAdBridge bridge, AdRequest request, MMTemplateAd ad) {
        bridge.bindAd(request, ad);
    }

    public static void showTemplateAd(TemplateAdBridge bridge, AdRequest request, ViewGroup viewGroup) {
        bridge.showTemplateAd(request, viewGroup);
    }

    public static SparseArray<Target> adViews(TemplateAdBridge bridge) {
        return bridge.adViews;
    }

    public static SparseArray<ViewGroup> body(TemplateAdBridge bridge) {
        return bridge.body;
    }

    public static void detachBody(TemplateAdBridge bridge, AdRequest request) {
        bridge.detachBody(request);
    }

    public static void preloadAd(TemplateAdBridge bridge, AdRequest request) {
        bridge.preloadAd(request);
    }

    public static void expandContainer(TemplateAdBridge bridge, AdRequest request) {
        bridge.expandContainer(request);
    }

    public static int getLastRenderedId(TemplateAdBridge bridge) {
        return bridge.lastRenderedId;
    }

    public static void attachBody(TemplateAdBridge bridge, AdRequest request, Target target) {
        bridge.attachBody(request, target);
    }

    /**
     * Returns the value it stored.
     */
    public static int setLastRenderedId(TemplateAdBridge bridge, int value) {
        bridge.lastRenderedId = value;
        return value;
    }

    public void onSlotChanged(AdRequest request, AdRequest item) {
    }
}
