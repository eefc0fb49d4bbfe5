/*
 * Loads and shows banner ads through the MMAdBanner mediation library, putting each one in a
 * bottom-centred FrameLayout that is added to a Target. scheduleLoad posts loadAd to the main
 * thread after delayMillis. loadAd builds the config and the container, starts the load, and
 * records the banner and frame under the request id. The load callback passes the first returned
 * ad to attachAd, which forwards click, dismiss, render-failure and show events to the AdRequest.
 * Three SparseArrays keyed by request id hold the shared state, and init sets the width that
 * loadAd uses.
 */
package ad.sdk.sdk;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.banner.layout.sdk.common.BannerQuota;
import ad.core.common.util.view.ViewUtils;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.core.sdk.sdk.base.AppContextProvider;
import app.pay.base.util.ui.DensityUtil;
import ad.banner.layout.AdRequest;
import ad.banner.layout.Target;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringCipher2;

public class BannerBridge {

    /**
     * Entries are added by loadAd and removed by closeBanner, clearBanners and removeBanner.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> frames = new SparseArray<>();
    /**
     * Holds requests passed to closeBanner. onAdShow closes the ones whose id matches the ad being
     * shown and then empties the whole map.
     */
    public SparseArray<AdRequest> pendingCloses = new SparseArray<>();
    /**
     * Set by init from BannerQuota and capped at the quota maximum, then converted to a view width
     * by DensityUtil.getWidth.
     */
    public int bannerWidth;
    public int delayMillis = 0;

    /**
     * Needs a current activity to reach the quota. For example, a value of 400 with a max of 360
     * gives bannerWidth 360. Always returns true.
     */
    public boolean init(String... args) {
        BannerQuota bannerQuota = BannerQuota.getInstance(AppContextProvider.getInstance().getCurrentActivity().getApplication());
        bannerWidth = bannerQuota.getValue();
        int max = bannerQuota.getMax();
        if (bannerWidth > max) {
            bannerWidth = max;
        }
        return true;
    }

    /**
     * clearBanners runs first and drops every tracked banner, so the per-id check below usually
     * finds nothing left. A null request only clears; it is not recorded or finished.
     */
    public void closeBanner(AdRequest request) {
        clearBanners();
        if (request != null) {
            if (banners.get(request.getId()) != null) {
                banners.remove(request.getId());
            }
            pendingCloses.put(request.getId(), request);
            request.finishAd();
        }
    }

    /**
     * Logs and then defers the load by delayMillis through MainThreadPoster.
     */
    public void scheduleLoad(final AdRequest adItem, final Target target) {
        AppLog.event(StringCipher.decode(new byte[]{}, 130), StringCipher2.decode(new byte[]{}, 99));
        MainThreadPoster.runDelayed(new Runnable() {
            @Override public void run() {

                loadAd(adItem, target);
            }
        }, delayMillis);
    }

    public void loadAd(final AdRequest adItem, Target target ) {
        Activity activity = target.getActivity();
        // Without an activity the request fails before any banner or view is created.
        if (activity == null) {
            AppLog.report(StringCipher.decode(new byte[]{}, 100), StringCipher.decode(new byte[]{}, 130));

            adItem.onFailed(StringCipher2.decode(new byte[]{}, 193), StringCipher2.decode(new byte[]{}, 166), "", "");
            return;
        }
        AppLog.event(StringCipher.decode(new byte[]{}, 242), StringCipher2.decode(new byte[]{}, 111));

        MMAdConfig config = new MMAdConfig();
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(lp);
        // The container is attached before the load so the SDK has a parent to render into through
        // setBannerContainer.
        target.addView(frameLayout, StringCipher.decode(new byte[]{}, 76));
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        config.viewWidth = DensityUtil.getWidth(activity, bannerWidth);
        // Keeps a 360:54 ratio with integer division, so a viewWidth of 1080 gives 1080*54/360 =
        // 162.
        config.viewHeight = config.viewWidth * 54 / 360;
        config.setBannerContainer(frameLayout);
        config.setBannerActivity(activity);

        // onCreate is called before load is issued on the same banner.
        MMAdBanner mMAdBanner = new MMAdBanner(activity, adItem.getPlacementId());
        mMAdBanner.onCreate();

        mMAdBanner.load(config, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String message = StringCipher.decode(new byte[]{}, 141) + error.errorCode + StringCipher2.decode(new byte[]{}, 145) + error.externalErrorCode + StringCipher2.decode(new byte[]{}, 153) + error.errorMessage;
                AppLog.report(StringCipher.decode(new byte[]{}, 167), message);
                adItem.onFailed(StringCipher2.decode(new byte[]{}, 52), "", error.errorCode + "", StringCipher2.decode(new byte[]{}, 5) + error.externalErrorCode + StringCipher2.decode(new byte[]{}, 41) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // The ad is attached only if the request reports STATE_LOADED after markLoaded;
                // any other state fails the request.
                adItem.markLoaded();
                if (adItem.getState() == AdRequest.STATE_LOADED) {
                    // Only the first ad in the list is shown; a null or empty list fails the
                    // request.
                    if (list != null && list.size() > 0) {
                        AppLog.event(StringCipher.decode(new byte[]{}, 171), StringCipher2.decode(new byte[]{}, 222));
                        attachAd(adItem, list.get(0));
                    } else {
                        AppLog.report(StringCipher2.decode(new byte[]{}, 233), StringCipher.decode(new byte[]{}, 185));
                        adItem.onFailed(StringCipher.decode(new byte[]{}, 199), StringCipher2.decode(new byte[]{}, 47), "", "");
                    }
                } else {
                    adItem.onFailed(StringCipher.decode(new byte[]{}, 62), StringCipher.decode(new byte[]{}, 115), "", "");
                }
            }
        });
        // Put replaces any earlier entries stored under the same id in both maps.
        banners.put(adItem.getId(), mMAdBanner);
        frames.put(adItem.getId(), frameLayout);
    }

    public final void attachAd(AdRequest adItem, final MMBannerAd mMBannerAd) {
        mMBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                AppLog.event(StringCipher2.decode(new byte[]{}, 1), StringCipher2.decode(new byte[]{}, 191));
                adItem.onClick();
            }

            @Override
            public void onAdDismissed() {
                AppLog.event(StringCipher2.decode(new byte[]{}, 119), StringCipher.decode(new byte[]{}, 218));
                adItem.finishAd();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                AppLog.report(StringCipher2.decode(new byte[]{}, 36), StringCipher.decode(new byte[]{}, 136));
                // A render failure both reports the error and finishes the request.
                adItem.onFailed(StringCipher2.decode(new byte[]{}, 145), "", code + "", message);
                adItem.finishAd();
            }

            @Override
            public void onAdShow() {
                adItem.markShowing();
                // For a matching pending close, closeBanner clears all banners and puts the
                // request back into pendingCloses under the same key. The size stays the same
                // during the loop, and the clear below discards that entry.
                for (int i = 0; i < pendingCloses.size(); i++) {
                    int key = pendingCloses.keyAt(i);
                    AdRequest pending = pendingCloses.get(key);
                    if (pending.getId() == adItem.getId()) {
                        String args = StringCipher.decode(new byte[]{}, 246) + key;
                        AppLog.event(StringCipher2.decode(new byte[]{}, 117), args);
                        closeBanner(pending);
                    }
                }
                // Pending closes for other ids are dropped here as well, not kept for a later
                // show.
                pendingCloses.clear();
                adItem.markShown();
            }
        });
    }

    /**
     * Only finishes the request; the container view and map entries are left in place.
     */
    public void onDismiss(AdRequest request) {
        request.finishAd();
    }

    public void clearBanners() {
        // walk backwards so removing an entry does not shift the ones still to visit
        for (int i = banners.size() - 1; i >= 0; i--) {
            int key = banners.keyAt(i);
            banners.remove(key);
            // A frame is removed only when its id is still in banners, so frames whose banner
            // entry is already gone stay attached.
            FrameLayout frame = frames.get(key);
            if (frame != null) {
                ViewUtils.removeFromParent(frame);
                frames.remove(key);
            }
        }
    }

    /**
     * Removes the id from all three maps and detaches its frame. Any exception, such as the
     * NullPointerException from a null request, is swallowed.
     */
    public void removeBanner(AdRequest request) {
        try {
            int id = request.getId();
            banners.remove(id);
            FrameLayout frame = frames.get(id);
            if (frame != null) {
                ViewUtils.removeFromParent(frame);
                frames.remove(id);
            }
            pendingCloses.remove(id);
        } catch (Exception e) {
        }
    }
}
