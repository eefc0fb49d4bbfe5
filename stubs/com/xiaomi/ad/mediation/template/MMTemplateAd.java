/* Stand-in for the mediation ad SDK (see MMAdConfig): a loaded template ad, shown in its container. */
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdSurface;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;
    private AdSurface surface;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onError(new MMAdError(MMAdError.NO_CONTAINER, "no template container"));
            return;
        }
        surface = new AdSurface(container.getContext(), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        surface.showIn(container);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (surface != null) {
            surface.remove();
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdShow();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
