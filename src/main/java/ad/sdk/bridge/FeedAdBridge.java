/*
 * Loads one native feed ad per request through the mediation SDK, copies its creative fields into
 * a Target, and hands that Target back to the request. loadAd needs the current activity and asks
 * for a single ad; on success it stores the Target in adTargets under the request id before
 * calling onLoaded. The Target's binders later call registerFeedAd, which routes SDK show, click,
 * error and video callbacks to the request and to the Target's listener. The release listener,
 * onAdShown and destroyAd destroy the SDK ad and drop its Target, while removeAdView clears every
 * per-id map and detaches a stored frame.
 */
package ad.sdk.bridge;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.yxxfd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.core.model.feed.AdHolder;
import ad.core.model.feed.FeedBinder;
import ad.banner.layout.Target;
import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.sdk.common.BannerQuota;
import ad.core.common.util.view.ViewUtils;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class FeedAdBridge {
    public SparseArray<Integer> adItems = new SparseArray<>();
    /**
     * Holds loaded Targets keyed by request id. An entry is added only after a load passes the
     * media check, and it is removed by destroyAd or removeAdView.
     */
    public SparseArray<Target> adTargets = new SparseArray<>();
    /**
     * Holds frames keyed by request id. removeAdView detaches a frame and drops its entry only
     * while the frame has a parent.
     */
    public SparseArray<FrameLayout> adFrames = new SparseArray<>();
    // Id of the item whose feed ad view was registered last
    public int lastRegisteredId = -2;
    /**
     * Set by computeAdCount to the quota value, clamped to the quota maximum.
     */
    public int adCount;

    /**
     * Delegates straight to loadAd with no ad-type check, unlike loadIfSupported.
     */
    public void start(AdRequest adItem) {
        loadAd(adItem);
    }

    // Only the four supported ad types are loaded
    public void loadIfSupported(AdRequest adItem) {
        String type = adItem.getAdName();
        // A name that matches none of the decoded constants is ignored without any failure
        // callback. A null name would throw here, because equals is called on it.
        if (type.equals(TextDecoder.decode(new byte[]{}, 3))
                || type.equals(TextDecoder.decode(new byte[]{}, 132))
                || type.equals(TextDecoder.decode(new byte[]{}, 232))
                || type.equals(TextDecoder.decode(new byte[]{}, 223))) {
            loadAd(adItem);
        }
    }

    /**
     * The container is passed twice, and also as the only entry of a new list, alongside the
     * caller's creative views and logo layout. adTarget.getAd() must hold an MMFeedAd, or the cast
     * throws.
     */
    public final void registerFeedAd(final Activity activity, final AdRequest request, final Target adTarget, ViewGroup view, List<View> creativeView, FrameLayout.LayoutParams logoLayout) {
        AppLog.report(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 237));
        List<View> views = new ArrayList<View>();
        views.add(view);
        ((MMFeedAd) adTarget.getAd()).registerView(activity, view, view, views, creativeView, logoLayout, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                // Show and click events are forwarded to the request so that its own tracking
                // runs.
                request.onShow();
                AppLog.log(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 177));
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                request.onClick();
                AppLog.log(StringDecoder.decode(new byte[]{}, 148), TextDecoder.decode(new byte[]{}, 235));
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // The log text joins the SDK error code, the external code and the message.
                String err = TextDecoder.decode(new byte[]{}, 94) + mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 58) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 251) + mmAdError.errorMessage;
                AppLog.log(TextDecoder.decode(new byte[]{}, 114), err);
                request.onFailed(TextDecoder.decode(new byte[]{}, 203), "", String.valueOf(mmAdError.errorCode), TextDecoder.decode(new byte[]{}, 142) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 48) + mmAdError.errorMessage);
                // After the failure is reported, the request is removed from the shared AdManager.
                AdManager.getInstance().remove(request);
            }
        }, new MMFeedAd.FeedAdVideoListener() {

            @Override
            public void onVideoStart() {
                // Each video callback checks for a listener first, because a Target may have none;
                // without one the event is dropped.
                if (adTarget.getListener() != null)
                    adTarget.getListener().onStart();
            }

            @Override
            public void onVideoResume() {
                if (adTarget.getListener() != null)
                    adTarget.getListener().onResume();
            }

            @Override
            public void onVideoPause() {
                if (adTarget.getListener() != null)
                    adTarget.getListener().onPause();
            }

            @Override
            public void onVideoCompleted() {
                if (adTarget.getListener() != null)
                    adTarget.getListener().onComplete();
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {
                if (adTarget.getListener() != null)
                    adTarget.getListener().onError(mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 7) + mmAdError.errorMessage);
            }

            @Override
            public void onVideoLoaded(int i) {
                if (adTarget.getListener() != null)
                    adTarget.getListener().onLoaded();
            }

            // Progress updates are ignored.
            @Override
            public void onProgressUpdate(long l, long l1) {

            }
        });
    }

    /**
     * Reads the quota value and clamps it to the maximum. For example, a value of 7 with a max of
     * 5 leaves adCount at 5, and 3 with a max of 5 leaves 3. Returns true on every path.
     */
    public boolean computeAdCount(String... str) {
        BannerQuota quota = BannerQuota.getInstance(AppContextProvider.getInstance().getApplication());
        adCount = quota.getValue();
        int max = quota.getMax();
        if (adCount > max) {
            adCount = max;
        }

        return true;
    }

    public void loadAd(final AdRequest adItem) {
        // The SDK ad and its config are both bound to this activity. Without one, the request
        // fails at once and nothing is loaded.
        final Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            AppLog.report(TextDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 59));
            adItem.onFailed(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 137), "", "");
            return;
        }

        MMAdFeed ad = new MMAdFeed(activity, adItem.getPlacementId());
        final MMAdConfig config = new MMAdConfig();
        // Only one ad is requested, which matches the code below reading only the first list
        // element.
        config.adCount = 1;
        config.setFeedActivity(activity);
        ad.load(config, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // Pending state is cleared before the result is checked, so empty results clear it
                // too.
                adItem.clearPending();
                // A null list, an empty list or a null first element ends with onError, and no
                // Target is created or stored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    AppLog.log(TextDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 251));
                    adItem.onError("", TextDecoder.decode(new byte[]{}, 202));
                    return;
                }
                final MMFeedAd mmAd = list.get(0);
                final Target adTarget = new Target(AppContextProvider.getInstance().getApplication(), adItem);
                adTarget.setAd(mmAd);
                // Without an SDK logo, the bundled drawable is used; it must be a BitmapDrawable
                // for the cast to succeed.
                if (mmAd.getAdLogo() != null)
                    adTarget.setLogo(mmAd.getAdLogo());
                else
                    adTarget.setLogo(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
                String text = mmAd.getCTAText();
                String msg = TextDecoder.decode(new byte[]{}, 131) + text + TextDecoder.decode(new byte[]{}, 197) + mmAd.getBrand();
                AppLog.log(TextDecoder.decode(new byte[]{}, 16), msg);
                adTarget.setCtaText(mmAd.getCTAText());
                adTarget.setTitle(mmAd.getTitle());
                adTarget.setDescription(mmAd.getDescription());
                // An empty title falls back to the description, so the Target still shows a
                // headline.
                if (TextUtils.isEmpty(adTarget.getTitle())) {
                    adTarget.setTitle(mmAd.getDescription());
                }
                // The ad must carry an icon, because its URL is read without a null check.
                adTarget.setIconUrl(mmAd.getIcon().getUrl());
                adTarget.setType(StringDecoder.decode(new byte[]{}, 168));
                List<String> urls = new ArrayList<String>();
                // Image URLs are copied in the SDK's order.
                for (MMAdImage ad : mmAd.getImageList()) {
                    urls.add(ad.getUrl());
                }

                adTarget.setImageUrls(urls);
                // Releasing the request runs destroyAd, which frees the SDK ad and removes its
                // Target.
                adItem.setReleaseListener(new AdRequest.ReleaseListener() {
                    @Override
                    public void onRelease() {
                        destroyAd(adItem);
                    }
                });
                // Both binders register the feed ad view only once per item id
                adTarget.setHolderBinder(new FeedBinder.HolderBinder() {
                    @Override
                    public void bind(AdHolder holder, List<View> list, FrameLayout.LayoutParams params) {
                        // Example: with lastRegisteredId at -2, the first bind for id 4 registers
                        // the view and stores 4, and later binds for id 4 are skipped. Binding id
                        // 5 and then id 4 again registers id 4 a second time, because only the
                        // last id is remembered.
                        if (lastRegisteredId != adItem.getId()) {
                            lastRegisteredId = adItem.getId();
                            registerFeedAd(activity, adItem, adTarget, (ViewGroup) holder.getContainer(), list, params);
                        }
                    }
                });
                adTarget.setContainerBinder(new FeedBinder.ContainerBinder() {
                    @Override
                    public void bind(ViewGroup group, List<View> list, FrameLayout.LayoutParams params) {
                        if (lastRegisteredId != adItem.getId()) {
                            lastRegisteredId = adItem.getId();
                            registerFeedAd(activity, adItem, adTarget, group, list, params);
                        }
                    }
                });
                // An SDK video view is preferred. Otherwise the ad is rejected only when the
                // Target has no video view, no images and no video URL. A rejected ad fails the
                // request, is destroyed and is never stored.
                View videoView = mmAd.getVideoView(activity);
                if (videoView != null)
                    adTarget.setVideoView(videoView);
                else if (adTarget.getVideoView() == null && adTarget.getImages().size() == 0 && TextUtils.isEmpty(adTarget.getVideoUrl())) {
                    AppLog.log(StringDecoder.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 175));
                    adItem.onFailed(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 80));
                    mmAd.destroy();
                    return;
                }

                // The Target is stored before onLoaded, so destroyAd, reached through the release
                // listener, can find it once the request holds it.
                adTargets.put(adItem.getId(), adTarget);
                adItem.onLoaded(adTarget);
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                // A load error is reported and passed to onFailed, with the error code and
                // external code joined in the third argument.
                String err = TextDecoder.decode(new byte[]{}, 254) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 194) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 86) + mmAdError.errorMessage;
                AppLog.report(TextDecoder.decode(new byte[]{}, 255), err);
                adItem.onFailed(StringDecoder.decode(new byte[]{}, 33), "", mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 201) + mmAdError.externalErrorCode, StringDecoder.decode(new byte[]{}, 106) + mmAdError.errorMessage);
            }
        });
    }

    /**
     * Showing ends this bridge's hold on the ad: the SDK ad is destroyed and its Target is
     * dropped.
     */
    public void onAdShown(AdRequest item) {
        destroyAd(item);
    }

    /**
     * Does nothing here; view registration happens through the binders set in loadAd.
     */
    public void bindAdView(AdRequest item, AdHolder holder) {
    }

    public void destroyAd(AdRequest adItem) {
        // The log comes before the null check, so every call is logged.
        AppLog.log(TextDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 199));
        if (adItem == null)
            return;
        // If there is no entry, because the ad was never stored or was already destroyed, nothing
        // happens, so repeated calls are harmless.
        Target adTarget = adTargets.get(adItem.getId());
        if (adTarget != null) {
            MMFeedAd fyAd = (MMFeedAd) adTarget.getAd();
            if (fyAd != null)
                fyAd.destroy();

            adTargets.remove(adItem.getId());
        }
    }

    public void removeAdView(AdRequest item) {
        // Any exception is swallowed; for example, a null item throws inside the try and the call
        // simply returns.
        try {
            int id = item.getId();
            adItems.remove(id);
            adTargets.remove(id);
            FrameLayout frameLayout = adFrames.get(id);
            // A frame without a parent is left in adFrames.
            if (frameLayout != null && frameLayout.getParent() != null) {
                ViewUtils.removeFromParent(frameLayout);
                adFrames.remove(id);
            }
        } catch (Exception ignored) {
        }
    }

}
