/* Stand-in for the mediation ad SDK (see MMAdConfig): a loaded full-screen interstitial. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdSurface;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private AdSurface surface;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        surface = new AdSurface(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        surface.showIn(activity);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (surface != null) {
            surface.remove();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
