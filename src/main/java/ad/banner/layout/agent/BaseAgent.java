package ad.banner.layout.agent;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;

public class BaseAgent {
    public void clearTimeOut(int id) {
        AdRequest item = AdManager.getInstance().get(id);
        if (item != null) {
            remove(item);
        }
    }

    protected void remove(AdRequest item) {
    }

    protected AdRequest register(AdRequest item) {
        AdManager.getInstance().add(item);
        return item;
    }
}
