package com.ciberh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.banner.layout.AdManager;
import ad.banner.layout.AdSlot;
import ad.banner.layout.Target;
import adsdk.core.ad.loader.view.OnCloseListener;
import app.decoder.decoder.strings.strings.StringCipher;
import app.reader.ads.nativead.views.EmbeddedNativeView;
import app.reader.pages.app.NativeAd;

/** The screen of a native ad of the activity open type. */
public class oimosm extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        AdSlot slot = AdManager.getInstance().getSlot(getIntent().getIntExtra(StringCipher.decode(new byte[]{ }, 162), -1));
        NativeAd ad = slot == null ? null : AdManager.getInstance().getNativeAd(slot);
        if (ad == null) {
            finish();
            return;
        }
        Target target = new Target(this, AdManager.getInstance().getItem(slot));
        target.setContainer(content);
        EmbeddedNativeView view = new EmbeddedNativeView(this, ad);
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.show(target);
    }
}
