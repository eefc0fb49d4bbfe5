package app.reader.ads.nativead.views;

import android.content.Context;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.NativeAd;

public class EmbeddedNativeView extends BaseAdView {
    public EmbeddedNativeView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
