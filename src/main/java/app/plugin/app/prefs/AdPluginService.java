/*
 * Implements the AdPlugin interface by forwarding each call to one of two singletons. AdLayers
 * handles initialization, showing, hiding and visibility of ads. AdLoader handles provider
 * registration, ad requests, showing by type and the last ad id. showAd, setVisible and requestAd
 * catch any Throwable and only log it, so the caller never sees the failure. The other methods let
 * exceptions propagate.
 */
package app.plugin.app.prefs;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.plugin.util.text.plugin.api.AdPlugin;
import app.plugin.util.text.plugin.prefs.Listener;
import app.plugin.util.text.plugin.prefs.plugin.AdProvider;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

@ServiceImpl
public class AdPluginService implements AdPlugin {

    @Override
    public void showAd() {
        try {
            AdLayers layers = AdLayers.getInstance();
            if(layers!=null){
                layers.showAd();
            }
        } catch (Throwable e) {
            // The error is swallowed here, so a failure while showing leaves only a log entry and
            // showAd still returns normally.
            AppLog.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder3.decode(new byte[]{}, 28));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        try {
            AdLayers layers = AdLayers.getInstance();
            if(layers!=null){
                // The flag is passed through unchanged, so AdLayers decides what visible and not
                // visible mean.
                layers.setVisible(visible);
            }
        } catch (Throwable e) {
            AppLog.log(StringDecoder3.decode(new byte[]{}, 209), StringDecoder3.decode(new byte[]{}, 1));
        }
    }

    @Override
    public void requestAd(String adName, String placementId, Listener listener) {
        try {
            AdLoader loader = AdLoader.getInstance();
            if(loader != null){
                // A missing loader makes the request a silent no-op, so the listener receives
                // nothing from this method.
                loader.loadAd(adName, placementId, listener);
            }
        } catch (Throwable e) {
            AppLog.log(StringDecoder3.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 233));
        }
    }

    @Override
    public void setProvider(AdProvider adProvider) {
        if (adProvider == null) {
            // A null provider is ignored rather than registered.
            return;
        }
        AdLoader.getInstance().register(adProvider);
    }

    @Override
    public void init(Context context) throws InterruptedException {
        AdLayers layers = AdLayers.getInstance();
        if(null != layers) {
            layers.initialize(context);
        }
        // This log entry is written whether or not an AdLayers instance existed to initialize.
        AppLog.log(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 128));
    }

    @Override
    public void showAt(int type) {
        AdLoader.getInstance().show(type, null);
    }

    @Override
    public void hideAd() {
        AdLayers layers = AdLayers.getInstance();
        if(layers!=null){
            layers.hideAd();
        }
    }

    @Override
    public int getLastAdId() {
        // The field is read as it stands when called, and no load is triggered to refresh it.
        return AdLoader.getInstance().lastAdId;
    }

    @Override
    public String decodeString(String source) {
        return StringDecoder3.decodeString(source);
    }
}
