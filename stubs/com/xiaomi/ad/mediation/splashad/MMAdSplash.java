/*
 * Stand-in for the mediation ad SDK (see MMAdConfig): a splash shown in the config's container until
 * its time-out; its close button skips it.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.AdSurface;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Context context;
    private final String placementId;

    public MMAdSplash(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.checkPlacement(placementId);
        if (error == null && config.container == null) {
            error = new MMAdError(MMAdError.NO_CONTAINER, "no splash container");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final AdSurface[] surface = new AdSurface[1];
        final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                surface[0].remove();
                listener.onAdDismissed();
            }
        };
        surface[0] = new AdSurface(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(timeOut);
                listener.onAdSkip();
            }
        });
        surface[0].showIn(config.container);
        listener.onAdShow();
        handler.postDelayed(timeOut, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();
    }
}
