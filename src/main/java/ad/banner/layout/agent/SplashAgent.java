package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.banner.layout.Target;
import ad.banner.layout.controller.AdInitParams;

public class SplashAgent extends BaseAgent {
    public InitAgent initAgent;
    public final ad.sdk.init.SplashAdapter adapter = new ad.sdk.init.SplashAdapter();
    public AdRequest current;

    public void openSplash(String bannerId, String appId, String openPlacementId, String sourceName) {
        final AdRequest item = new AdRequest(sourceName, openPlacementId);
        if (initAgent == null || initAgent.initialized) {
            loadAd(item);
            return;
        }
        initAgent.init(new AdInitParams(appId), new InitAgent.EventHandler() {
            @Override
            public void onInitFinished() {
                loadAd(item);
            }
        });
    }

    public void loadAd(AdRequest request) {
        current = register(request);
        adapter.load(request);
    }

    public void showAd(AdRequest request, Target target) {
        current = register(request);
        adapter.show(request, target);
    }

    public void closeAd() {
        adapter.close(current);
    }

    @Override
    protected void remove(AdRequest item) {
        adapter.close(item);
    }
}
