package app.ui.widget.core;

import app.ui.widget.layout.AdUnit;

/**
 * Same callbacks as RewardVideoCallback except there is no onAdClose.
 */
public abstract class RewardAdCallback extends AdCallback {
    public abstract void onAdShow(AdUnit ad);
    public abstract void onAdClick(AdUnit ad);
    public abstract void onAdLoad(AdUnit ad);
    public abstract void onAdError(AdUnit ad);
    public abstract void onAdReward(AdUnit ad);
}
