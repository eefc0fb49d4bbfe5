package ad.banner.layout.agent;

import ad.banner.layout.AdItem;
import ad.banner.layout.AdManager;

/** The controller's view of one ad format's bridge. */
public class BaseAgent {
    /** Drops the cached ad of a live request that took too long. */
    public void clearTimeOut(int id) {
        AdItem item = AdManager.getInstance().get(id);
        if (item != null) {
            remove(item);
        }
    }

    /** The bridge's "remove by id". */
    protected void remove(AdItem item) {
    }

    /** The request is live from here on. */
    protected AdItem register(AdItem item) {
        AdManager.getInstance().add(item);
        return item;
    }
}
