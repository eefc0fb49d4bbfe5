/*
 * Loads and shows a single full-screen splash ad through the Xiaomi mediation SDK and forwards its
 * lifecycle to an AdRequest or, when there is none, to AdRequest.reportEvent. showSplash and start
 * store the owning request and call loadAd, which picks an Activity, builds a FrameLayout host,
 * attaches it to the given Target or to a container registered with AdManager, and starts the SDK
 * load. The SDK's listener callbacks read the shared owner and slotId fields when they fire, and
 * error, skip and dismissal all end in dismiss, which detaches the host view.
 */
package ad.sdk.init.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;
import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.core.common.res.layout.LayoutLoader;
import app.cache.store.listener.ReporterPackage.AppLog;
import ad.core.common.util.view.ViewUtils;
import app.core.sdk.sdk.base.AppContextProvider;

public class SplashAdManager {
    /**
     * Created on the first getInstance call and reused afterwards, so owner, slotId and
     * splashContainer are shared by every caller.
     */
    public static SplashAdManager instance;
    public String tag = StringDecoder.decode(new byte[]{}, 58);
    public String slotId;
    /**
     * The listener reads this field when each callback fires, so a later showSplash or start call
     * redirects callbacks from an earlier load to the new owner.
     */
    public AdRequest owner;
    /**
     * Replaced on each loadAd and detached from its parent in dismiss.
     */
    public FrameLayout splashContainer;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void onAttach(AdRequest owner) {

    }

    /**
     * The Target supplies both the Activity and the parent view for the splash host.
     */
    public void showSplash(AdRequest owner, Target target) {
        this.owner = owner;
        loadAd(owner.getPlacementId(), target);
    }

    /**
     * Without a Target, loadAd falls back to the current Activity and to the container registered
     * with AdManager.
     */
    public void start(AdRequest owner) {
        this.owner = owner;
        loadAd(owner.getPlacementId(), null);
    }

    public final void loadAd(String slotId, Target container) {
        Activity activity = null;
        if (container != null) {
            activity = container.getActivity();
        } else {
            activity = AppContextProvider.getInstance().getCurrentActivity();
        }
        // With no Activity the SDK cannot be created, so the failure goes to the owner or is
        // reported as an ERROR event, and then the host is torn down.
        if (activity == null) {
            if (owner != null) {
                owner.onFailed(StringDecoder.decode(new byte[]{}, 191), AltStringDecoder.decode(new byte[]{}, 4), "", "");
            } else {
                AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 53), AdRequest.Event.ERROR, slotId);
            }
            dismiss();
            return;
        }
        // Stored only once an Activity exists; the listener and dismiss report events with this
        // value when there is no owner.
        this.slotId = slotId;
        AppLog.report(StringDecoder.decode(new byte[]{}, 64), tag + AltStringDecoder.decode(new byte[]{}, 82) + this.slotId);
        MMAdSplash mMAdSplash = new MMAdSplash(activity, this.slotId);
        //开屏广告参数配置
        MMAdConfig mMSplashAdConfig = new MMAdConfig();
        // Requests a portrait 1080 by 1920 image.
        mMSplashAdConfig.imageHeight = 1920;
        mMSplashAdConfig.imageWidth = 1080;
        mMSplashAdConfig.supportDeeplink = true;
        //splashAdTimeOut广告开屏要被关闭的时间
        mMSplashAdConfig.splashAdTimeOut = 6 * 1000;
        //设置开屏Activity
        mMSplashAdConfig.setSplashActivity(activity);
        //设置开屏容器
        splashContainer = new FrameLayout(activity);
        // Any failure while attaching the host is only printed. The SDK load still runs, and if
        // the failure comes before setSplashContainer, the config is left without a container.
        try {
            if (container != null) {
                container.addView(splashContainer, AltStringDecoder.decode(new byte[]{}, 125));
            } else {
                //未传入容器时，自行加载布局并挂到登记的父容器上
                View view = LayoutLoader.getInstance().inflate(LayoutLoader.getInstance().getLayout(), false);
                // If inflation returns null, the host is attached empty.
                if (view != null) {
                    splashContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // A null container from AdManager throws here and is absorbed by the catch below.
                AdManager.getInstance().getContainer(AltStringDecoder.decode(new byte[]{}, 127)).addView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMSplashAdConfig.setSplashContainer(splashContainer);
            mMSplashAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        AppLog.debugLog(AltStringDecoder.decode(new byte[]{}, 22), tag + StringDecoder.decode(new byte[]{}, 113));
        mMAdSplash.load(mMSplashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // With an owner, the show is passed on and marked. Without one, a SHOW event and
                // then an EXPOSURE event are reported for the stored slot.
                AppLog.debugLog(AltStringDecoder.decode(new byte[]{}, 155), tag + StringDecoder.decode(new byte[]{}, 147));
                if (owner != null) {
                    owner.onShow();
                    owner.markShown();
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 125), AdRequest.Event.SHOW, SplashAdManager.this.slotId);
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 38), AdRequest.Event.EXPOSURE, SplashAdManager.this.slotId);
                }
            }

            @Override
            public void onError(MMAdError mMAdError) {
                // The owner receives the SDK error code as a string, and the external code and
                // message joined into one detail string. Every error path then calls dismiss.
                AppLog.debugLog(StringDecoder.decode(new byte[]{}, 166), tag + AltStringDecoder.decode(new byte[]{}, 194) + mMAdError.errorCode + AltStringDecoder.decode(new byte[]{}, 172) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 113) + mMAdError.errorMessage);
                if (owner != null) {
                    owner.onFailed(AltStringDecoder.decode(new byte[]{}, 164), "", String.valueOf(mMAdError.errorCode), StringDecoder.decode(new byte[]{}, 157) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 254) + mMAdError.errorMessage);
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 123), AdRequest.Event.ERROR, SplashAdManager.this.slotId);
                }
                dismiss();
            }

            @Override
            public void onAdSkip() {
                AppLog.debugLog(AltStringDecoder.decode(new byte[]{}, 9), tag + StringDecoder.decode(new byte[]{}, 56));
                //广告被跳过
                if (owner != null) {
                    owner.close();
                }
                dismiss();
            }

            @Override
            public void onAdClicked() {
                AppLog.debugLog(AltStringDecoder.decode(new byte[]{}, 26), tag + StringDecoder.decode(new byte[]{}, 178));
                if (owner != null) {
                    owner.onClick();
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 145), AdRequest.Event.CLICK, SplashAdManager.this.slotId);
                }
            }

            @Override
            public void onAdDismissed() {
                AppLog.debugLog(StringDecoder.decode(new byte[]{}, 109), tag + StringDecoder.decode(new byte[]{}, 164));
                if (owner != null) {
                    owner.close();
                }
                dismiss();
            }
        });
    }

    /**
     * With an owner, it is removed from AdManager before being closed; without one, a DISMISS
     * event is reported for slotId. The owner field is not cleared, so it still receives later
     * callbacks.
     */
    public final void dismiss() {
        if (owner != null) {
            AdManager.getInstance().remove(owner);
            owner.close();
        } else {
            AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 224), AdRequest.Event.DISMISS, slotId);
        }
        // Runs in both branches so the host FrameLayout leaves the view tree.
        ViewUtils.removeFromParent(splashContainer);
    }
}
