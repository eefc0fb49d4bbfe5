/*
 * Stand-in for the mediation ad SDK (com.xiaomi.ad.mediation): no ad network. A load succeeds when it
 * names a placement; a shown ad is an AdSurface on screen.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public int splashAdTimeOut;
    public int sloganColor;
    public boolean supportDeeplink;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    public ViewGroup container;

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
    }

    public void setFeedActivity(Activity activity) {
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }
}
