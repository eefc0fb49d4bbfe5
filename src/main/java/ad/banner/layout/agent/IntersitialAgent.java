package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.sdk.bridge.ActivityLifecycleManager;

public class IntersitialAgent extends BaseAgent {
    public final ActivityLifecycleManager bridge = new ActivityLifecycleManager();

    public void loadAd(AdItem slot) {
        bridge.load(register(slot));
    }

    public void requestAd(AdItem slot) {
        loadAd(slot);
    }

    public void showAd(AdItem slot) {
        bridge.show(slot, new Target(AdManager.getInstance().getApplication(), slot));
    }

    public void displayAd(AdItem slot) {
        showAd(slot);
    }

    public void closeAd(AdItem slot) {
        bridge.release(slot);
    }

    public void dismissAd(AdItem slot) {
        bridge.discard(slot);
    }

    @Override
    protected void remove(AdItem item) {
        bridge.discard(item);
    }
}
