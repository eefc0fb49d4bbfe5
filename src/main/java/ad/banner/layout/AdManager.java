package ad.banner.layout;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.core.sdk.sdk.base.AppContextProvider;

/**
 * The live ad requests by id, and the named containers ads are shown in: a container is a full-size
 * layer over the current activity's content, made when it is first asked for.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public final SparseArray<AdItem> items = new SparseArray<>();
    public final HashMap<String, FrameLayout> containers = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextProvider.getInstance().getApplication();
    }

    public void add(AdItem item) {
        items.put(item.getId(), item);
    }

    public AdItem get(int id) {
        return items.get(id);
    }

    public void remove(AdItem item) {
        if (item != null) {
            items.remove(item.getId());
        }
    }

    /** The native ad material loaded for the request. */
    public Target loadAd(AdItem item) {
        return item.target;
    }

    public FrameLayout getContainer(String name) {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        FrameLayout container = containers.get(name);
        if ((container == null || container.getContext() != activity) && activity != null) {
            container = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                    new FrameLayout.LayoutParams(-1, -1));
            containers.put(name, container);
        }
        return container;
    }
}
