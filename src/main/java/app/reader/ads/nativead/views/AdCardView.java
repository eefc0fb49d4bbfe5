package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.StringDecoder3;

/** The native ad view of styles 16 to 18 of the card open type: the plain native ad view (the ad's image or video). */
public class AdCardView extends BaseAdView {
    public AdCardView(Context context, StringDecoder3 ad) {
        super(context, ad);
    }
}
