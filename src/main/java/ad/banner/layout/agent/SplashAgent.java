package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.banner.layout.Target;
import ad.banner.layout.controller.AdCardView;

public class SplashAgent extends BaseAgent {
    public InitAgent initAgent;
    public final ad.sdk.init.AdItem adapter = new ad.sdk.init.AdItem();
    public AdItem current;

    public void openSplash(String bannerId, String appId, String openPlacementId, String sourceName) {
        final AdItem item = new AdItem(sourceName, openPlacementId);
        if (initAgent == null || initAgent.initialized) {
            loadAd(item);
            return;
        }
        initAgent.init(new AdCardView(appId), new InitAgent.EventHandler() {
            @Override
            public void onInitFinished() {
                loadAd(item);
            }
        });
    }

    public void loadAd(AdItem slot) {
        current = register(slot);
        adapter.getOwner(slot);
    }

    public void showAd(AdItem slot, Target view) {
        current = register(slot);
        adapter.setLastVersion(slot, view);
    }

    public void closeAd() {
        adapter.reportCount(current);
    }

    @Override
    protected void remove(AdItem item) {
        adapter.reportCount(item);
    }
}
