package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.bridge.InterstitialBridge;

public class IntersitialAgent extends BaseAgent {
    public final InterstitialBridge bridge = new InterstitialBridge();

    public void loadAd(AdRequest request) {
        bridge.load(register(request));
    }

    public void requestAd(AdRequest request) {
        loadAd(request);
    }

    public void showAd(AdRequest request) {
        bridge.show(request, new Target(AdManager.getInstance().getApplication(), request));
    }

    public void displayAd(AdRequest request) {
        showAd(request);
    }

    public void closeAd(AdRequest request) {
        bridge.release(request);
    }

    public void dismissAd(AdRequest request) {
        bridge.discard(request);
    }

    @Override
    protected void remove(AdRequest item) {
        bridge.discard(item);
    }
}
