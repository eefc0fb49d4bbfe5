package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.sdk.StringDecoder3;

public class BannerAgent extends BaseAgent {
    public final StringDecoder3 bridge = new StringDecoder3();

    public void loadAd(AdItem slot) {
        showAd(slot, null);
    }

    public void showAd(AdItem slot, Target view) {
        bridge.scheduleLoad(register(slot), view != null ? view : new Target(AdManager.getInstance().getApplication(), slot));
    }

    public void closeAd(AdItem slot) {
        bridge.addBanner(slot);
    }

    @Override
    protected void remove(AdItem item) {
        bridge.removeBanner(item);
    }
}
