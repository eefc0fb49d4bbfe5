package app.ui.widget.core;

import app.ui.widget.layout.AdConfig;
import app.ui.widget.layout.AdUnit;

public abstract class NativeAdCallback extends AdCallback {
    /**
     * Unlike the other listeners, show also receives an AdConfig.
     */
    public abstract void onAdShow(AdUnit ad, AdConfig config);
    public abstract void onAdClick(AdUnit ad);
    public abstract void onAdError(AdUnit ad);
}
