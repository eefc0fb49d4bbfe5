/*
 * Wraps the mediation SDK's full-screen interstitial ads behind an AdRequest. load builds a config
 * from the current activity and the configured orientation, then requests an ad for the request's
 * placement id. On success it stores the ad in ads, keyed by the request id, before calling onLoad
 * and onReady. show later looks the ad up by that same id, attaches a listener that forwards
 * shown, click, failure and close events to the request, and shows the ad after a 500 ms
 * main-thread delay. Load must therefore succeed before show for a given id; close, render failure
 * and discard remove the stored ad and destroy it.
 */
package ad.sdk.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import app.core.sdk.sdk.base.AppContextProvider;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringDecoder;
import sdk.core.base.base.config.SdkConfig;

public class InterstitialBridge {

    /**
     * 是否已经展示广告。
     */
    public boolean shown;

    /**
     * Holds ads that have loaded and are not yet closed or discarded, keyed by AdRequest.getId();
     * a second successful load with the same id replaces the earlier entry through put.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();



    /**
     * 使用加载的广告资源展示广告
     *
     * @param request       下载好的广告资源持有类
     * @param target        提供展示广告的activity
     * @see #load(AdRequest)
     */
    public void show(final AdRequest request, Target target) {
        String log = StringCipher.decode(new byte[]{}, 41) + request.getId();

        AppLog.debug(StringCipher.decode(new byte[]{}, 253), log);

        // A null result means no successful load stored an ad under this id, or close, render
        // failure or discard already removed it.
        MMFullScreenInterstitialAd fullScreenInterstitialAd = ads.get(request.getId());
        // With no activity the request fails at once and any stored ad stays in ads untouched.
        if (target.getActivity() == null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 142));

            request.onFailed(StringDecoder.decode(new byte[]{}, 226), StringCipher.decode(new byte[]{}, 248), "", "");
            return;
        }

        if (fullScreenInterstitialAd == null || target.getActivity() == null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 236));

            request.onFailed(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 118), "", "");
        } else {
            // Reset before the listener is registered so that onAdClosed marks the request shown
            // only if onAdShown fired during this display.
            shown = false;

            fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    String log = StringCipher.decode(new byte[]{}, 13) + request.getId();

                    AppLog.debug(StringDecoder.decode(new byte[]{}, 136), log);

                    // Read later in onAdClosed to decide whether the request counts as shown.
                    shown = true;

                    request.onShow();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 246), StringCipher.decode(new byte[]{}, 43));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    AppLog.debug(StringCipher.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 148));
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 9));

                    request.onClick();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                    String log = StringDecoder.decode(new byte[]{}, 59) + errorCode + StringDecoder.decode(new byte[]{}, 185) + errorMessage;

                    AppLog.debug(StringDecoder.decode(new byte[]{}, 17), log);

                    // The error code is passed as a string, so code 5 becomes "5"; the ad is then
                    // dropped and destroyed so it cannot be shown again.
                    request.onFailed(StringCipher.decode(new byte[]{}, 239), "", errorCode + "", errorMessage);

                    ads.remove(request.getId());

                    ad.onDestroy();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    AppLog.debug(StringCipher.decode(new byte[]{}, 13), StringCipher.decode(new byte[]{}, 219));

                    // A close with no prior onAdShown still closes the request and frees the ad,
                    // but skips markShown.
                    if (shown) {
                        request.markShown();
                    }

                    request.close();

                    ads.remove(request.getId());

                    ad.onDestroy();
                }
            });

            // 延迟500毫秒后展示广告
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // target.getActivity() is read again when this task runs 500 ms later, not
                    // taken from the value checked above.
                    fullScreenInterstitialAd.showAd(target.getActivity());
                }
            }, 500L);
        }
    }

    /**
     * 加载全屏插屏广告，使用代码位id
     *
     * @param request 加载广告id的包装类
     * @see #show(AdRequest, Target)
     */
    public void load(final AdRequest request) {
        String log = StringCipher.decode(new byte[]{}, 68) + request.getId();
        AppLog.debug(StringDecoder.decode(new byte[]{}, 31), log);

        // The insert activity comes from the current foreground activity rather than from a
        // Target; if there is none, loading fails before any SDK call.
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();

        if (activity == null) {
            AppLog.error(StringCipher.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 106));

            request.onFailed(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 53), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // 方向配置为0时使用横屏
        int landscape = SdkConfig.getInstance().getOrientation() != 0 ? 0 : 1;
        // Each branch requests images and views of the same size, so the ad is laid out at
        // 1920x1080 pixels in landscape or 1080x1920 in portrait.
        if (landscape != 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            //设置期望请求物料图片宽、高,单位为像素
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            //设置开发者渲染插屏广告视图宽、高,单位为像素
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            //设置期望请求物料图片宽、高,单位为像素
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            //设置开发者渲染插屏广告视图宽、高,单位为像素
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        // Built with the application context and the request's placement id; onCreate is called on
        // the new instance before load.
        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AppContextProvider.getInstance().getApplication(), request.getPlacementId());

        mmAdFullScreenInterstitial.onCreate();
        mmAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String log = StringDecoder.decode(new byte[]{}, 26) + mmAdError.errorCode + StringCipher.decode(new byte[]{}, 17) + mmAdError.toString() + StringCipher.decode(new byte[]{}, 208) + mmAdError.errorMessage;

                AppLog.debug(StringCipher.decode(new byte[]{}, 157), log);

                // The failure detail joins the external error code and the message. Nothing is
                // stored in ads, so a later show for this id fails.
                request.onFailed(StringDecoder.decode(new byte[]{}, 189), "", mmAdError.errorCode + "", StringDecoder.decode(new byte[]{}, 35) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 184) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String log = StringCipher.decode(new byte[]{}, 150) + request.getId();
                AppLog.debug(StringCipher.decode(new byte[]{}, 253), log);

                // The ad is stored before onLoad and onReady, so a show called from those
                // callbacks for this id already finds it.
                ads.put(request.getId(), mmFullScreenInterstitialAd);

                request.onLoad();

                request.onReady();
            }
        });
    }

    /**
     * Closes the request, destroys its stored ad if there is one, then unregisters the request
     * from AdManager; a null request does nothing.
     */
    public void release(AdRequest request) {
        if (request != null) {
            request.close();

            MMFullScreenInterstitialAd ad = ads.get(request.getId());
            if (ad != null) {
                ad.onDestroy();
            }
            AdManager.getInstance().remove(request);
        }

    }

    /**
     * Removes and destroys the stored ad. A null request, or an id with no ad, throws inside the
     * try and the exception is swallowed, so discarding an unknown id has no effect.
     */
    public void discard(AdRequest request) {
        try {
            int id = request.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);

            ads.remove(id);

            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Ignores the permissions passed in and always reports them as granted.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }

}
