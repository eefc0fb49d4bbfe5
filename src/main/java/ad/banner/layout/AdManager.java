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

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public final SparseArray<AdRequest> items = new SparseArray<>();
    public final HashMap<String, FrameLayout> containers = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextProvider.getInstance().getApplication();
    }

    public void add(AdRequest item) {
        items.put(item.getId(), item);
    }

    public AdRequest get(int id) {
        return items.get(id);
    }

    public void remove(AdRequest item) {
        if (item != null) {
            items.remove(item.getId());
        }
    }

    public Target getTarget(AdRequest item) {
        return item.target;
    }

    public FrameLayout getContainer(String name) {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        FrameLayout container = containers.get(name);
        if ((container == null || container.getContext() != activity) && activity != null) {
            container = new FrameLayout(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            containers.put(name, container);
        }
        return container;
    }

    public AdRequest getItem(AdSlot slot) {
        for (int i = 0; i < items.size(); i++) {
            if (slot != null && items.valueAt(i).getSlot() == slot) {
                return items.valueAt(i);
            }
        }
        return null;
    }

    public AdSlot getSlot(int slotId) {
        for (int i = 0; i < items.size(); i++) {
            AdSlot slot = items.valueAt(i).getSlot();
            if (slot != null && slot.getSlotId() == slotId) {
                return slot;
            }
        }
        return null;
    }

    public Target getTarget(AdSlot slot) {
        AdRequest item = getItem(slot);
        return item == null ? null : item.target;
    }

    public app.reader.pages.app.NativeAd getNativeAd(AdSlot slot) {
        return (app.reader.pages.app.NativeAd) AdController.INSTANCE.nativeAds.getNativeDataById(slot.getSlotId());
    }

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
