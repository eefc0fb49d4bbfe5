package app.ui.widget.core;

import app.ui.widget.layout.AdConfig;
import app.ui.widget.layout.AdUnit;

public abstract class StringDecoder3 extends StringDecoder {
    /**
     * Unlike the other listeners, show also receives an AdConfig.
     */
    public abstract void onAdShow(AdUnit config, AdConfig nativeAd);
    public abstract void onAdClick(AdUnit config);
    public abstract void onAdError(AdUnit config);
}
