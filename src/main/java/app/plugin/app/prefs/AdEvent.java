package app.plugin.app.prefs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.device.DeviceInfo;

import ad.banner.layout.AdManager;
import ad.banner.layout.controller.AdCardView;
import ad.banner.layout.controller.AdController;

/** The ad plugin's ad view: the layers over the current activity that the ads are shown in. */
public class AdEvent {
    private static final AdEvent INSTANCE = new AdEvent();

    public static AdEvent removeAdView() {
        return INSTANCE;
    }

    /** Starts the ad SDK through the ad controller (once), with the app key from the manifest. */
    public void initialize(Context context) {
        AdController.INSTANCE.loadAdSource(new AdCardView(DeviceInfo.getAppKey()));
    }

    public void showAd() {
        setVisible(true);
    }

    public void hideAd() {
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        for (FrameLayout layer : AdManager.getInstance().containers.values()) {
            layer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
