package app.plugin.app.prefs;

import android.graphics.Bitmap;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.AdSlot;
import ad.banner.layout.Target;
import ad.banner.layout.controller.AdController;
import app.plugin.util.text.plugin.prefs.Listener;
import app.plugin.util.text.plugin.prefs.plugin.AdProvider;
import app.reader.pages.app.NativeAd;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public int lastAdId = -1;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(String adName, String placementId, Listener listener) {
        AdRequest item = new AdRequest(adName, placementId);
        item.listener = listener;
        lastAdId = item.getId();
        AdController.INSTANCE.loadAD(item);
    }

    public void register(AdProvider provider) {
    }

    /** A null target shows the ad where the ad itself says. */
    public void show(int id, Target target) {
        AdRequest item = AdManager.getInstance().get(id);
        if (item == null) {
            return;
        }
        AdController controller = AdController.INSTANCE;
        Target nativeAd = controller.getNativeAd(item);
        if (nativeAd == null) {
            controller.openAD(item, target);
            return;
        }
        AdSlot slot = item.getSlot();
        if (slot == null) {
            slot = new AdSlot();
            slot.slotId = id;
            item.bindSlot(slot);
        }
        controller.nativeAds.putNativeData(slot.getSlotId(), nativeAd(nativeAd, slot));
        controller.nativeAds.dispatchNativeAd(slot, target);
    }

    public static NativeAd nativeAd(final Target target, AdSlot slot) {
        NativeAd ad = new NativeAd(target.context, slot);
        ad.tag = target.getAd();
        ad.title = target.getTitle();
        ad.text = target.description;
        ad.url = target.getUrl();
        Bitmap bitmap = target.getBitmap();
        ad.image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ad.view = target.getVideoView();
        ad.imageUrls.addAll(target.getImages());
        if (target.containerBinder != null) {
            ad.containerRegistrar = target.containerBinder::bind;
        }
        if (target.holderBinder != null) {
            ad.holderRegistrar = target.holderBinder::bind;
        }
        return ad;
    }
}
