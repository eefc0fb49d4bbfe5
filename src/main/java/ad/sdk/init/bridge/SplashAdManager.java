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
import ad.core.api.bridge.AdContainer;
import ad.core.api.bridge.AdRequest;
import ad.core.api.bridge.AdViewManager;
import ad.core.api.bridge.ContainerRegistry;
import ad.core.common.res.context.ActivityTaskManager;
import ad.core.common.res.layout.LayoutLoader;
import app.cache.store.listener.ReporterPackage.Logger2;
import ad.core.common.util.view.ViewUtils;

public class SplashAdManager {
    public static SplashAdManager instance;
    public String tag = StringDecoder.decode(new byte[]{}, 58);
    public String slotId;
    public AdRequest owner;
    public FrameLayout splashContainer;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void onAttach(AdRequest owner) {

    }

    public void showSplash(AdRequest owner, AdContainer view) {
        this.owner = owner;
        loadAd(owner.getTag(), view);
    }

    public void start(AdRequest owner) {
        this.owner = owner;
        loadAd(owner.getTag(), null);
    }

    public final void loadAd(String slotId, AdContainer container) {
        Activity activity = null;
        if (container != null) {
            activity = container.getActivity();
        } else {
            ActivityTaskManager activityTaskManager = ActivityTaskManager.getInstance();
            activity = activityTaskManager.getActivity();
        }
        if (activity == null) {
            if (owner != null) {
                owner.onLoadError(StringDecoder.decode(new byte[]{}, 191), AltStringDecoder.decode(new byte[]{}, 4), "", "");
            } else {
                AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 53), AdRequest.Event.ERROR, this.slotId);
            }
            dismiss();
            return;
        }
        this.slotId = slotId;
        Logger2.report(StringDecoder.decode(new byte[]{}, 64), tag + AltStringDecoder.decode(new byte[]{}, 82) + this.slotId);
        MMAdSplash mMAdSplash = new MMAdSplash(activity, this.slotId);
        //开屏广告参数配置
        MMAdConfig mMSplashAdConfig = new MMAdConfig();
        mMSplashAdConfig.imageHeight = 1920;
        mMSplashAdConfig.imageWidth = 1080;
        mMSplashAdConfig.supportDeeplink = true;
        //splashAdTimeOut广告开屏要被关闭的时间
        mMSplashAdConfig.splashAdTimeOut = 6 * 1000;
        //设置开屏Activity
        mMSplashAdConfig.setSplashActivity(activity);
        //设置开屏容器
        splashContainer = new FrameLayout(activity);
        try {
            if (container != null) {
                container.setContainer(splashContainer, AltStringDecoder.decode(new byte[]{}, 125));
            } else {
                //未传入容器时，自行加载布局并挂到登记的父容器上
                View view = LayoutLoader.getInstance().inflate(ActivityTaskManager.getInstance().getLayout(), false);
                if (view != null) {
                    splashContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                ContainerRegistry.getInstance().getContainer(AltStringDecoder.decode(new byte[]{}, 127)).addView(splashContainer, new ViewGroup.LayoutParams(-1, -1));
            }
            mMSplashAdConfig.setSplashContainer(splashContainer);
            mMSplashAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Logger2.reportCount(AltStringDecoder.decode(new byte[]{}, 22), tag + StringDecoder.decode(new byte[]{}, 113));
        mMAdSplash.load(mMSplashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger2.reportCount(AltStringDecoder.decode(new byte[]{}, 155), tag + StringDecoder.decode(new byte[]{}, 147));
                if (owner != null) {
                    owner.onShow();
                    owner.onShown();
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 125), AdRequest.Event.SHOW, SplashAdManager.this.slotId);
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 38), AdRequest.Event.EXPOSURE, SplashAdManager.this.slotId);
                }
            }

            @Override
            public void onError(MMAdError mMAdError) {
                Logger2.reportCount(StringDecoder.decode(new byte[]{}, 166), tag + AltStringDecoder.decode(new byte[]{}, 194) + mMAdError.errorCode + AltStringDecoder.decode(new byte[]{}, 172) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 113) + mMAdError.errorMessage);
                if (owner != null) {
                    owner.onLoadError(AltStringDecoder.decode(new byte[]{}, 164), "", String.valueOf(mMAdError.errorCode), StringDecoder.decode(new byte[]{}, 157) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 254) + mMAdError.errorMessage);
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 123), AdRequest.Event.ERROR, SplashAdManager.this.slotId);
                }
                dismiss();
            }

            @Override
            public void onAdSkip() {
                Logger2.reportCount(AltStringDecoder.decode(new byte[]{}, 9), tag + StringDecoder.decode(new byte[]{}, 56));
                //广告被跳过
                if (owner != null) {
                    owner.onDismissed();
                }
                dismiss();
            }

            @Override
            public void onAdClicked() {
                Logger2.reportCount(AltStringDecoder.decode(new byte[]{}, 26), tag + StringDecoder.decode(new byte[]{}, 178));
                if (owner != null) {
                    owner.onAdClick();
                } else {
                    AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 145), AdRequest.Event.CLICK, SplashAdManager.this.slotId);
                }
            }

            @Override
            public void onAdDismissed() {
                Logger2.reportCount(StringDecoder.decode(new byte[]{}, 109), tag + StringDecoder.decode(new byte[]{}, 164));
                if (owner != null) {
                    owner.onDismissed();
                }
                dismiss();
            }
        });
    }

    public final void dismiss() {
        if (owner != null) {
            AdViewManager.getInstance().dismissAd(owner.getAdView());
            owner.onDismiss();
        } else {
            AdRequest.reportEvent(AltStringDecoder.decode(new byte[]{}, 224), AdRequest.Event.DISMISS, slotId);
        }
        ViewUtils.removeFromParent(splashContainer);
    }
}
