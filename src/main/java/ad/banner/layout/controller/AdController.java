package ad.banner.layout.controller;

import android.content.Context;

import com.device.DeviceInfo;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.banner.layout.agent.BannerAgent;
import ad.banner.layout.agent.InitAgent;
import ad.banner.layout.agent.IntersitialAgent;
import ad.banner.layout.agent.MsgAgent;
import ad.banner.layout.agent.RewardVideoAgent;
import ad.banner.layout.agent.SplashAgent;
import app.core.sdk.base.core.module.SdkModule;

public class AdController extends AdControllerBase {
    public static final AdController INSTANCE = new AdController();

    public static final SdkModule MODULE = new SdkModule() {
        @Override
        public void onInit(Context context) {
            INSTANCE.loadAdSource(new AdInitParams(DeviceInfo.getAppKey()));
        }
    };

    public AdController() {
        baseInitAgent = new InitAgent();
        baseIntersitialAgent = new IntersitialAgent();
        baseBannerAgent = new BannerAgent();
        baseMsgAgent = new MsgAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
        baseSplashAgent = new SplashAgent();
    }

    @Override
    public String getName() {
        return getClass().getPackage().getName();
    }

    @Override
    public void checkAD(AdRequest request) {
    }

    public final app.reader.ads.nativead.pages.NativeAdDispatcher nativeAds = new app.reader.ads.nativead.pages.NativeAdDispatcher();

    @Override
    public Target getNativeAd(AdRequest request) {
        Target target = AdManager.getInstance().getTarget(request);
        return target != null && (target.containerBinder != null || target.holderBinder != null) ? target : null;
    }
}
