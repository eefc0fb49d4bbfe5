package adsdk.core.ad.loader.view;

import ad.banner.layout.Target;

/** A native ad view as its dispatcher drives it. */
public interface AppContextProvider {
    void setOnCloseListener(AdEvent listener);

    void show(Target target);

    void refresh();

    void reset();
}
