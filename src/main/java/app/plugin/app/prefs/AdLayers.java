package app.plugin.app.prefs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.device.DeviceInfo;

import ad.banner.layout.AdManager;
import ad.banner.layout.controller.AdInitParams;
import ad.banner.layout.controller.AdController;

public class AdLayers {
    private static final AdLayers INSTANCE = new AdLayers();

    public static AdLayers getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        AdController.INSTANCE.loadAdSource(new AdInitParams(DeviceInfo.getAppKey()));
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
