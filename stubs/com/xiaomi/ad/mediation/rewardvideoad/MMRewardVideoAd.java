/*
 * Stand-in for the mediation ad SDK (see MMAdConfig): a reward video that plays for VIDEO_MILLIS, then
 * rewards; closed before that, it was skipped and gives no reward.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.AdSurface;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private AdSurface surface;
    private boolean completed;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            listener.onAdVideoComplete(MMRewardVideoAd.this);
            listener.onAdReward(MMRewardVideoAd.this, new MMAdReward());
        }
    };

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        surface = new AdSurface(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(complete);
                if (!completed) {
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        surface.showIn(activity);
        listener.onAdShown(this);
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacks(complete);
        if (surface != null) {
            surface.remove();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);
    }
}
