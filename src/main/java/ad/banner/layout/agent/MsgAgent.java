package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.sdk.bridge.AdEvent;
import ad.sdk.bridge.HttpCall;

public class MsgAgent extends BaseAgent {
    public final HttpCall feed = new HttpCall();
    public final AdEvent template = new AdEvent();

    public void requestAd(AdRequest request) {
        feed.start(register(request));
    }

    public void loadAd(AdRequest request) {
        feed.loadAd(register(request));
    }

    public void fetchAd(AdRequest request) {
        feed.loadIfSupported(register(request));
    }

    public void preloadAd(AdRequest request) {
        template.ready(register(request));
    }

    public void prepareAd(AdRequest request) {
        preloadAd(request);
    }

    @Override
    protected void remove(AdRequest item) {
        feed.removeAdView(item);
        template.removeSlot(item);
    }
}
