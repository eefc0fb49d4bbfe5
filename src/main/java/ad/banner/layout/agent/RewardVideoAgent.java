package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.core.core.RewardVideoBridge;

public class RewardVideoAgent extends BaseAgent {
    public final RewardVideoBridge bridge = new RewardVideoBridge();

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
