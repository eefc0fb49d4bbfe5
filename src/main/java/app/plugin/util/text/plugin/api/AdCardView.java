package app.plugin.util.text.plugin.api;

import android.content.Context;

import app.plugin.util.text.plugin.prefs.Listener;
import app.plugin.util.text.plugin.prefs.plugin.AdProvider;

public interface AdCardView {
    void init(Context context) throws InterruptedException;

    void showAd();

    void hideAd();

    void setVisible(boolean visible);

    void showAt(int type);

    void requestAd(String str, String str2, Listener listener);

    void setProvider(AdProvider adProvider);

    int getReportCount();

    String decodeString(String source);
}
