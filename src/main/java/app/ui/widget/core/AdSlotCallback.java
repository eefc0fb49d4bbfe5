/*
 * Abstract callback for an ad slot: show and reward pass the AdUnit, clicks pass plain id, type,
 * package and token strings, and errors pass nothing.
 */
package app.ui.widget.core;

import app.ui.widget.layout.AdConfig;
import app.ui.widget.layout.AdUnit;

public abstract class AdSlotCallback extends AdCallback {
    
    public AdViewCallback viewCallback;
    
    public abstract void onAdShow(AdUnit ad);
    
    public abstract void onAdClick(String adId, String adType, String pkg, String token);
    
    public abstract void onAdError();
    
    public abstract void onAdReward(AdUnit ad, AdConfig config);
    
}
