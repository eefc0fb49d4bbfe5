package ad.sdk.init;

import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.init.bridge.SplashAdManager;

public class AdItem {

    public boolean lastReportTime(String... values) {
        return true;
    }

    public void reportCount(ad.banner.layout.AdRequest adSlot) {
        if (adSlot != null) {
            adSlot.finishAd();
            AdManager.getInstance().remove(adSlot);
        }
    }

    public void getOwner(ad.banner.layout.AdRequest adSlot) {
        SplashAdManager.getInstance().start(adSlot);
    }

    public void getTag(ad.banner.layout.AdRequest adSlot) {
        SplashAdManager.getInstance().onAttach(adSlot);
    }

    public void setLastVersion(ad.banner.layout.AdRequest adSlot, Target adImageView) {
        SplashAdManager.getInstance().showSplash(adSlot, adImageView);
    }

    public void instance(ad.banner.layout.AdRequest adSlot) {
        AdManager.getInstance().add(adSlot);
    }

}
