package ad.sdk.init;

import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.init.bridge.SplashAdManager;

public class SplashAdapter {

    public boolean check(String... values) {
        return true;
    }

    public void close(ad.banner.layout.AdRequest request) {
        if (request != null) {
            request.finishAd();
            AdManager.getInstance().remove(request);
        }
    }

    public void load(ad.banner.layout.AdRequest request) {
        SplashAdManager.getInstance().start(request);
    }

    public void attach(ad.banner.layout.AdRequest request) {
        SplashAdManager.getInstance().onAttach(request);
    }

    public void show(ad.banner.layout.AdRequest request, Target target) {
        SplashAdManager.getInstance().showSplash(request, target);
    }

    public void register(ad.banner.layout.AdRequest request) {
        AdManager.getInstance().add(request);
    }

}
