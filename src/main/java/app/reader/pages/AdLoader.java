package app.reader.pages;

import ad.banner.layout.AdSlot;

/** The loader of a native ad view: the slot the view shows its ad in, until it is released. */
public class AdLoader {
    public AdSlot slot;

    public AdSlot getSlot() {
        return slot;
    }

    public void release() {
        slot = null;
    }
}
