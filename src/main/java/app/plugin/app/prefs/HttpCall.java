package app.plugin.app.prefs;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.plugin.util.text.plugin.api.AdCardView;
import app.plugin.util.text.plugin.prefs.Listener;
import app.plugin.util.text.plugin.prefs.plugin.AdProvider;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

@ServiceImpl
public class HttpCall implements AdCardView {

    @Override
    public void showAd() {
        try {
            AdEvent adEvent = AdEvent.removeAdView();
            if(adEvent!=null){
                adEvent.showAd();
            }
        } catch (Throwable e) {
            AppLog.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder3.decode(new byte[]{}, 28));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        try {
            AdEvent adEvent = AdEvent.removeAdView();
            if(adEvent!=null){
                adEvent.setVisible(visible);
            }
        } catch (Throwable e) {
            AppLog.log(StringDecoder3.decode(new byte[]{}, 209), StringDecoder3.decode(new byte[]{}, 1));
        }
    }

    @Override
    public void requestAd(String str, String str2, Listener listener) {
        try {
            AppContextProvider twoPairs = AppContextProvider.splashAd();
            if(twoPairs != null){
                twoPairs.loadAd(str, str2, listener);
            }
        } catch (Throwable e) {
            AppLog.log(StringDecoder3.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 233));
        }
    }

    @Override
    public void setProvider(AdProvider adProvider) {
        if (adProvider == null) {
            return;
        }
        AppContextProvider.splashAd().register(adProvider);
    }

    @Override
    public void init(Context context) throws InterruptedException {
        AdEvent tvAdvert = AdEvent.removeAdView();
        if(null != tvAdvert) {
            tvAdvert.initialize(context);
        }
        AppLog.log(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 128));
    }

    @Override
    public void showAt(int type) {
        AppContextProvider.splashAd().show(type, null);
    }

    @Override
    public void hideAd() {
        AdEvent adEvent = AdEvent.removeAdView();
        if(adEvent!=null){
            adEvent.hideAd();
        }
    }

    @Override
    public int getReportCount() {
        return AppContextProvider.splashAd().reportCount;
    }

    @Override
    public String decodeString(String source) {
        return StringDecoder3.decodeString(source);
    }
}
