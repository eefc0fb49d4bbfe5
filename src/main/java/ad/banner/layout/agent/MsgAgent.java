package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.sdk.bridge.TemplateAdBridge;
import ad.sdk.bridge.FeedAdBridge;

public class MsgAgent extends BaseAgent {
    public final FeedAdBridge feed = new FeedAdBridge();
    public final TemplateAdBridge template = new TemplateAdBridge();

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
