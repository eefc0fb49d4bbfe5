package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.StringDecoder3;

/** The native ad view of the other styles of the card open type: the plain native ad view (the ad's image or video). */
public class AdItem extends BaseAdView {
    public AdItem(Context context, StringDecoder3 ad) {
        super(context, ad);
    }
}
