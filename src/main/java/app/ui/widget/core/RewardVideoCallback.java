/*
 * Abstract receiver for a reward video ad's lifecycle: load, show, click, reward, close and error
 * each arrive with their AdUnit.
 */
package app.ui.widget.core;

import app.ui.widget.layout.AdUnit;

public abstract class RewardVideoCallback extends AdCallback {
    public abstract void onAdShow(AdUnit ad);
    public abstract void onAdClick(AdUnit ad);
    public abstract void onAdClose(AdUnit ad);
    public abstract void onAdLoad(AdUnit ad);
    public abstract void onAdError(AdUnit ad);
    public abstract void onAdReward(AdUnit ad);
}
