package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.sdk.bridge.AdEvent;
import ad.sdk.bridge.HttpCall;

public class MsgAgent extends BaseAgent {
    public final HttpCall feed = new HttpCall();
    public final AdEvent template = new AdEvent();

    public void requestAd(AdItem slot) {
        feed.start(register(slot));
    }

    public void loadAd(AdItem slot) {
        feed.loadAd(register(slot));
    }

    public void fetchAd(AdItem slot) {
        feed.loadIfSupported(register(slot));
    }

    public void preloadAd(AdItem slot) {
        template.ready(register(slot));
    }

    public void prepareAd(AdItem slot) {
        preloadAd(slot);
    }

    @Override
    protected void remove(AdItem item) {
        feed.removeAdView(item);
        template.removeSlot(item);
    }
}
