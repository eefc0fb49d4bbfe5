package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.core.core.AdCardView;

public class RewardVideoAgent extends BaseAgent {
    public final AdCardView bridge = new AdCardView();

    public void loadAd(AdItem slot) {
        bridge.loadAd(register(slot));
    }

    public void showAd(AdItem slot) {
        bridge.showAd(slot, null);
    }

    public void closeAd(AdItem slot) {
        bridge.dismissAd(slot);
    }

    @Override
    protected void remove(AdItem item) {
        bridge.destroyAd(item);
    }
}
