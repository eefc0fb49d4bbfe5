package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.sdk.BannerBridge;

public class BannerAgent extends BaseAgent {
    public final BannerBridge bridge = new BannerBridge();

    public void loadAd(AdRequest request) {
        showAd(request, null);
    }

    public void showAd(AdRequest request, Target target) {
        bridge.scheduleLoad(register(request), target != null ? target : new Target(AdManager.getInstance().getApplication(), request));
    }

    public void closeAd(AdRequest request) {
        bridge.closeBanner(request);
    }

    @Override
    protected void remove(AdRequest item) {
        bridge.removeBanner(item);
    }
}
