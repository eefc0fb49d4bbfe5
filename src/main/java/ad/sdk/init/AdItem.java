package ad.sdk.init;

import ad.support.display.slot.AdImageView;
import ad.support.display.slot.AdSlot;
import ad.support.display.slot.SlotManager;

public class AdItem {

    public boolean lastReportTime(String... values) {
        return true;
    }

    public void reportCount(AdSlot adSlot) {
        if (adSlot != null) {
            adSlot.dismiss();
            SlotManager.getInstance().release(adSlot.getTag());
        }
    }

    public void getOwner(AdSlot adSlot) {
        AdSlot.getInstance().lastReportTime(adSlot);
    }

    public void getTag(AdSlot adSlot) {
        AdSlot.getInstance().isCpuCount(adSlot);
    }

    public void setLastVersion(AdSlot adSlot, AdImageView adImageView) {
        AdSlot.getInstance().showSplash(adSlot, adImageView);
    }

    public void instance(AdSlot adSlot) {
        adSlot.onAttach();
    }

}
