package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.StringDecoder3;

public class AdEventView extends BaseAdView {
    public AdEventView(Context context, StringDecoder3 ad) {
        super(context, ad);
    }
}
