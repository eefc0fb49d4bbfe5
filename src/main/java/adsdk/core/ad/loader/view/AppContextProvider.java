package adsdk.core.ad.loader.view;

import ad.banner.layout.Target;

public interface AppContextProvider {
    void setOnCloseListener(AdEvent listener);

    void show(Target target);

    void refresh();

    void reset();
}
