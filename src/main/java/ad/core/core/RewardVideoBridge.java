/*
 * Wraps the mediation SDK's rewarded video ads so callers can work through AdRequest callbacks.
 * loadAd builds a load configuration sized for the current screen orientation. On success it
 * stores the returned ad in a map keyed by the request id. showAd later looks up that ad, attaches
 * an interaction listener and shows it on the current activity. Closing the ad goes through
 * dismissAd, which reports reward or failure from the shared rewarded flag, then destroys the ad
 * and drops its map entry. A request must be loaded before it is shown, and both steps need a
 * current activity.
 */
package ad.core.core;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;
import app.core.sdk.sdk.base.AppContextProvider;
import sdk.core.base.base.config.SdkConfig;
import app.cache.store.listener.ReporterPackage.AppLog;
import ad.banner.layout.AdRequest;
import ad.banner.layout.Target;

public class RewardVideoBridge {

    /**
     * Set to false before each show and to true when the listener sees a reward or a completed
     * video; dismissAd reads it once on close. One field serves every ad, so it holds the state of
     * whichever ad was shown last.
     */
    public boolean rewarded;

    /**
     * Prefix added to every log and report message built in this class.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 177);

    /**
     * Loaded ads keyed by AdRequest id. Only a successful load adds an entry; destroyAd sets it to
     * null and dismissAd removes it.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    /**
     * Fails the request at once if there is no current activity or no loaded ad for its id.
     * Otherwise it shows the ad, and the outcome arrives through the listener callbacks below.
     */
    public void showAd(final AdRequest item, Target target) {
        MMRewardVideoAd ad = this.ads.get(item.getId());
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            String error = tag + StringDecoder.decode(new byte[]{}, 200);
            AppLog.report(StringDecoder.decode(new byte[]{}, 127), error);
            item.onFailed(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 228), "", "");
            return;
        }
        if (ad != null) {
            // 默认失败处理
            this.rewarded = false;
            // The listener is attached at show time, so its callbacks capture this particular
            // request.
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String string = tag + StringDecoder.decode(new byte[]{}, 84);
                    AppLog.log(TextDecoder.decode(new byte[]{}, 40), string);
                    item.onShow();
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    String string = tag + TextDecoder.decode(new byte[]{}, 27)
                            + error.errorCode + StringDecoder.decode(new byte[]{}, 118)
                            + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 175)
                            + error.errorMessage;
                    AppLog.report(StringDecoder.decode(new byte[]{}, 167), string);
                    item.onFailed(StringDecoder.decode(new byte[]{}, 150), "",
                            error.errorCode + "", StringDecoder.decode(new byte[]{}, 20) +
                                    error.externalErrorCode + TextDecoder.decode(new byte[]{}, 144) + error.errorMessage);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    // Closing is where the outcome is settled: dismissAd turns the rewarded flag
                    // into either onReward or onFailed.
                    String string = tag + TextDecoder.decode(new byte[]{}, 85);
                    AppLog.log(TextDecoder.decode(new byte[]{}, 214), string);
                    RewardVideoBridge.this.dismissAd(item);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String string = tag + TextDecoder.decode(new byte[]{}, 221);
                    AppLog.log(StringDecoder.decode(new byte[]{}, 112), string);
                    // Either a reward grant or a finished video marks the show as rewarded.
                    rewarded = true;
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String string = tag + TextDecoder.decode(new byte[]{}, 36);
                    AppLog.log(TextDecoder.decode(new byte[]{}, 1), string);
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    // A skip only logs. A skipped video with no earlier reward or completion
                    // therefore ends as a failure on close.
                    String string = tag + TextDecoder.decode(new byte[]{}, 211);
                    AppLog.log(StringDecoder.decode(new byte[]{}, 84), string);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String string = tag + TextDecoder.decode(new byte[]{}, 196);
                    AppLog.log(StringDecoder.decode(new byte[]{}, 72), string);
                    item.onClick();
                }
            });
            ad.showAd(activity);
        } else {
            final String error = tag + StringDecoder.decode(new byte[]{}, 185);
            AppLog.report(TextDecoder.decode(new byte[]{}, 123), error);
            item.onFailed(TextDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 235), "", "");
        }
    }

    /**
     * Creates a new SDK loader for the request's placement on each call. The ad is cached only in
     * the success callback, so a showAd call before that callback fails through the "no ad"
     * branch.
     */
    public void loadAd(final AdRequest item) {
        final Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            String error = tag + TextDecoder.decode(new byte[]{}, 135);
            AppLog.report(TextDecoder.decode(new byte[]{}, 77), error);
            item.onFailed(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 16), "", "");
            return;
        }
        // The loader gets the application context, while the activity is passed separately through
        // setRewardVideoActivity below.
        MMAdRewardVideo adInstance = new MMAdRewardVideo(activity.getApplication(), item.getPlacementId());
        String string = tag + TextDecoder.decode(new byte[]{}, 31);
        AppLog.log(StringDecoder.decode(new byte[]{}, 32), string);
        // The 1080 by 1920 defaults set here are overwritten in both orientation branches below.
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = TextDecoder.decode(new byte[]{}, 12);
        config.userId = TextDecoder.decode(new byte[]{}, 18);

        // orientation value 0 means the screen is horizontal
        boolean isLandscape = SdkConfig.getInstance().getOrientation() == 0;
        // Landscape uses 1920 wide by 1080 high for both image and view; portrait uses 1080 wide
        // by 1920 high.
        if (isLandscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        config.setRewardVideoActivity(activity);
        adInstance.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                String string = tag + StringDecoder.decode(new byte[]{}, 90);
                AppLog.log(StringDecoder.decode(new byte[]{}, 188), string);
                // Cached under the request id so showAd can find it. A second load with the same
                // id replaces the earlier ad in the map.
                ads.put(item.getId(), ad);
                // onLoad and onReady are both signalled for the same successful load.
                item.onLoad();
                item.onReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String string = tag + TextDecoder.decode(new byte[]{}, 31)
                        + error.errorCode + TextDecoder.decode(new byte[]{}, 54)
                        + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 162)
                        + error.errorMessage;
                AppLog.report(StringDecoder.decode(new byte[]{}, 220), string);
                item.onFailed(StringDecoder.decode(new byte[]{}, 120), "",
                        error.errorCode + "", StringDecoder.decode(new byte[]{}, 87) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 208) + error.errorMessage);
            }
        });
    }


    /**
     * Called from onAdClosed; a null item is ignored. It reports the result, closes the request,
     * then destroys and forgets the ad. A closed request must be loaded again before it can be
     * shown again.
     */
    public void dismissAd(AdRequest item) {
        if (item != null) {
            if (rewarded) {
                item.onReward();
            } else {
                item.onFailed(TextDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 52), "", "");
            }
            String string = tag + StringDecoder.decode(new byte[]{}, 166) + rewarded;
            AppLog.log(StringDecoder.decode(new byte[]{}, 95), string);
            item.close();
            // destroyAd sets the entry to null and destroys the ad; the loop after it then removes
            // the entry from the map.
            destroyAd(item);
            if (ads != null && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey() == item.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Any Exception, including one from a null item or from the SDK's destroy, is caught and
     * ignored, so teardown does not pass it to the caller.
     */
    public void destroyAd(AdRequest item) {
        try {
            int id = item.getId();
            MMRewardVideoAd ad = ads.get(id);
            if (ad != null) {
                // The map entry is cleared before destroy is called on the ad.
                ads.put(id, null);
                ad.destroy();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Always returns true, whatever arguments are given.
     */
    public boolean check(String... strings) {
        return true;
    }

}
