package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.banner.layout.AdManager;

public class BaseAgent {
    public void clearTimeOut(int id) {
        AdItem item = AdManager.getInstance().get(id);
        if (item != null) {
            remove(item);
        }
    }

    protected void remove(AdItem item) {
    }

    protected AdItem register(AdItem item) {
        AdManager.getInstance().add(item);
        return item;
    }
}
