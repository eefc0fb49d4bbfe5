package ad.banner.layout;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.banner.layout.controller.AdController;
import app.core.sdk.sdk.base.AppContextProvider;

/**
 * The live ad requests by id, and the named containers ads are shown in: a container is a full-size
 * layer over the current activity's content, made when it is first asked for. The slots of the live
 * requests and their native ads are found here too.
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

    /** The live request bound to the slot, or null. */
    public AdItem getItem(AdSlot slot) {
        for (int i = 0; i < items.size(); i++) {
            if (slot != null && items.valueAt(i).getSlot() == slot) {
                return items.valueAt(i);
            }
        }
        return null;
    }

    /** The slot with that id of a live request, or null. */
    public AdSlot getSlot(int slotId) {
        for (int i = 0; i < items.size(); i++) {
            AdSlot slot = items.valueAt(i).getSlot();
            if (slot != null && slot.getSlotId() == slotId) {
                return slot;
            }
        }
        return null;
    }

    /** The ad of the request bound to the slot. */
    public Target getTarget(AdSlot slot) {
        AdItem item = getItem(slot);
        return item == null ? null : item.target;
    }

    /** The native ad cached for the slot by the native-ad dispatcher. */
    public app.reader.pages.app.StringDecoder3 getNativeAd(AdSlot slot) {
        return (app.reader.pages.app.StringDecoder3) AdController.INSTANCE.nativeAds.getNativeDataById(slot.getSlotId());
    }

    /** The slot that has the anchor of that id embedded in it. */
    public AdSlot findEmbeddedSlot(int anchorId) {
        for (int i = 0; i < items.size(); i++) {
            AdSlot slot = items.valueAt(i).getSlot();
            if (slot != null) {
                for (AdSlot anchor : slot.embedded) {
                    if (anchor.getSlotId() == anchorId) {
                        return slot;
                    }
                }
            }
        }
        return null;
    }

    /** The live slots a group key names: their ids, comma-separated. */
    public List<AdSlot> parseSlots(String groupKey) {
        List<AdSlot> slots = new ArrayList<>();
        if (groupKey != null) {
            for (String id : groupKey.split(",")) {
                try {
                    AdSlot slot = getSlot(Integer.parseInt(id.trim()));
                    if (slot != null) {
                        slots.add(slot);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return slots;
    }
}
