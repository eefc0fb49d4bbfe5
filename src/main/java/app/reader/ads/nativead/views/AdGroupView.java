package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;

public class AdGroupView extends BaseAdView {
    public AdGroupView(Context context, String groupKey) {
        super(context, null);
    }
}
