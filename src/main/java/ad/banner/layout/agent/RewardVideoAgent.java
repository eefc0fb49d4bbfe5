package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.core.core.AdCardView;

public class RewardVideoAgent extends BaseAgent {
    public final AdCardView bridge = new AdCardView();

    public void loadAd(AdRequest request) {
        bridge.loadAd(register(request));
    }

    public void showAd(AdRequest request) {
        bridge.showAd(request, null);
    }

    public void closeAd(AdRequest request) {
        bridge.dismissAd(request);
    }

    @Override
    protected void remove(AdRequest item) {
        bridge.destroyAd(item);
    }
}
