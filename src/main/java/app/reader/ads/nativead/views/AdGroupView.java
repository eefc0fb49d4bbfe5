package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;

/** The native ad view of a group of slots (style 27 of the card open type): it has no ad of its own. */
public class AdGroupView extends BaseAdView {
    public final String groupKey;

    public AdGroupView(Context context, String groupKey) {
        super(context, null);
        this.groupKey = groupKey;
    }
}
