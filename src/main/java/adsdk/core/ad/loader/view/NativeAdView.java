package adsdk.core.ad.loader.view;

import ad.banner.layout.Target;

public interface NativeAdView {
    void setOnCloseListener(OnCloseListener listener);

    void show(Target target);

    void refresh();

    void reset();
}
