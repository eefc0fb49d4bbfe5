package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.StringDecoder3;

/** The native ad view of style 5 of the feed open type: the plain native ad view (the ad's image or video). */
public class AdStyleView extends BaseAdView {
    public AdStyleView(Context context, StringDecoder3 ad) {
        super(context, ad);
    }
}
