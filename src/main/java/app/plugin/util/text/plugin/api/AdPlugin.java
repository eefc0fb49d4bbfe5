package app.plugin.util.text.plugin.api;

import android.content.Context;

import app.plugin.util.text.plugin.prefs.Listener;
import app.plugin.util.text.plugin.prefs.plugin.AdProvider;

public interface AdPlugin {
    void init(Context context) throws InterruptedException;

    void showAd();

    void hideAd();

    void setVisible(boolean visible);

    void showAt(int type);

    void requestAd(String adName, String placementId, Listener listener);

    void setProvider(AdProvider adProvider);

    int getLastAdId();

    String decodeString(String source);
}
