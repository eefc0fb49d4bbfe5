/*
 * Routes ad requests by their ad name to per-format agents that a subclass supplies in the public
 * agent fields. loadAD, openAD, clearTimeOutAd and closeAD first map the request's name to a type
 * index through a hashCode switch confirmed by equals. A second switch then calls the matching
 * method on one agent: a null agent ends the call silently, while an unmatched name is reported
 * through request.onError. loadAD may defer dispatch on the main thread while the init agent is
 * still uninitialized or a reload delay is set. The lifecycle and application hooks do nothing by
 * default and are meant to be overridden.
 */
package ad.banner.layout.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.banner.layout.AdRequest;
import ad.banner.layout.Target;
import ad.banner.layout.agent.BannerAgent;
import ad.banner.layout.agent.BaseAgent;
import ad.banner.layout.agent.InitAgent;
import ad.banner.layout.agent.IntersitialAgent;
import ad.banner.layout.agent.MsgAgent;
import ad.banner.layout.agent.RewardVideoAgent;
import ad.banner.layout.agent.SplashAgent;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public abstract class AdControllerBase {

    //native类的实现
    public  Target getNativeAd(AdRequest request){
        return null;
    }
    /**获取当前控制器的报名*/
    public abstract String getName();
    //各个广告实现的初始化
    public InitAgent baseInitAgent;
    //各个广告实现的插屏
    public IntersitialAgent baseIntersitialAgent;
    //各个广告实现的横幅
    public BannerAgent baseBannerAgent;
    /**
     * This agent receives the most request kinds: dispatchLoad sends it requestAd, loadAd,
     * fetchAd, preloadAd and prepareAd, and clearTimeOutAd routes eight of its name types to it.
     */
    public MsgAgent baseMsgAgent;
    //各个广告实现的插激励屏
    public  RewardVideoAgent baseRewardVideoAgent;
    //各个广告实现的开屏
    public SplashAgent baseSplashAgent;
    /**
     * This is assigned during base construction, so an override of getLogTag runs before the
     * subclass's own fields are initialized and must not depend on them.
     */
    public String TAG = getLogTag();
    public String getLogTag(){
        // The default tag is the simple name of this base class, not of the runtime subclass.
        return AdControllerBase.class.getSimpleName();
    }

    //设置每一个广告的重新加载时间
    private int delayLoadAdTime = 0;




    /**
     * The time is in seconds, because loadAD multiplies it by 1000 before posting: 3 delays each
     * load by 3000 ms, and 0 disables the delay. A nonzero value delays every load through this
     * controller, not only reloads.
     */
    public void  setDelayLoadAdTime(int time){
        delayLoadAdTime = time;
    }
    public int getDelayLoadAdTime(){
        return delayLoadAdTime;
    }

    public abstract void checkAD(AdRequest request);

    /**
     * The default reports success without doing anything; the readiness that loadAD waits on comes
     * from baseInitAgent.initialized instead.
     */
    public boolean init(Activity _activity){
        return true;
    }

    public void loadAD(final AdRequest request){
        AppLog.d(TAG, StringDecoder.decode(new byte[]{}, 61) + request.getAdName());
        String adName = request.getAdName();
        InitAgent initAgent = baseInitAgent;
        // Only an existing agent that has not finished initializing forces a wait; with no init
        // agent, loads proceed at once unless a delay is set.
        boolean waitForInit = initAgent != null && !initAgent.initialized;
        if(waitForInit || delayLoadAdTime != 0){
            AppLog.d(TAG, request.getPlacementId() + StringDecoder.decode(new byte[]{}, 160) + request.getAdName());
            // 初始化未完成时2秒后重试, 否则按设置的延迟重新加载
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The init-wait branch re-enters loadAD, so the initialized flag and the delay
                    // are checked again after each 2000 ms. The delay branch calls dispatchLoad
                    // directly, so a nonzero delay is applied once and does not loop.
                    if(waitForInit){
                        loadAD(request);
                    }else{
                        dispatchLoad(adName,request);
                    }
                }
            }, waitForInit ? 2000L : delayLoadAdTime * 1000);
        }else{
            // With no pending init and no delay, dispatch happens synchronously on the calling
            // thread.
            dispatchLoad(adName,request);
        }
    }

    /**
     * Maps the request's name to a type index and calls the corresponding agent method. If the
     * hash matches but equals fails, type stays -1 and the request falls to the error branch.
     */
    private void dispatchLoad(String adName, AdRequest request){
        // 先按hashCode定位广告类型, 再与解码后的类型名比较
        int type = -1;
        switch (adName.hashCode()){
            case -1643404568:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 75))) type = 0;
                break;
            case -1396342996:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 115))) type = 1;
                break;
            case -985760068:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 177))) type = 2;
                break;
            case -895866265:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 140))) type = 3;
                break;
            case 108417:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 176))) type = 4;
                break;
            case 3091780:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 213))) type = 5;
                break;
            case 3226745:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 39))) type = 6;
                break;
            case 112202875:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 176))) type = 7;
                break;
            case 115328330:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 173))) type = 8;
                break;
            case 433879839:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 103))) type = 9;
                break;
            case 797318756:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 168))) type = 10;
                break;
        }
        // A null agent returns without notifying the request, unlike an unknown name, which gets
        // onError with an empty code.
        switch (type){
            case 0:
                if(baseMsgAgent == null){
                    return;
                }
                baseMsgAgent.requestAd(request);
                break;
            case 1:
                if(baseBannerAgent == null){
                    return;
                }
                baseBannerAgent.loadAd(request);
                break;
            case 2:
                if(baseIntersitialAgent == null){
                    return;
                }
                baseIntersitialAgent.loadAd(request);
                break;
            case 3:
                if(baseSplashAgent == null){
                    return;
                }
                baseSplashAgent.loadAd(request);
                break;
            case 4:
                if(baseMsgAgent == null){
                    return;
                }
                baseMsgAgent.loadAd(request);
                break;
            case 5:
                if(baseMsgAgent == null){
                    return;
                }
                baseMsgAgent.fetchAd(request);
                break;
            // Two distinct names share the preload path on the message agent.
            case 6:
            case 10:
                if(baseMsgAgent == null){
                    return;
                }
                baseMsgAgent.preloadAd(request);
                break;
            case 7:
                if(baseRewardVideoAgent == null){
                    return;
                }
                baseRewardVideoAgent.loadAd(request);
                break;
            case 8:
                if(baseMsgAgent == null){
                    return;
                }
                baseMsgAgent.prepareAd(request);
                break;
            case 9:
                if(baseIntersitialAgent == null){
                    return;
                }
                baseIntersitialAgent.requestAd(request);
                break;
            default:
                request.onError("", StringDecoder.decode(new byte[]{}, 100));
                break;
        }

    }
    // 仅在初始化尚未完成时启动初始化
    public void loadAdSource(AdInitParams params){
        // The handler passed here is empty, so this caller reacts to no init events itself; loadAD
        // instead rechecks the initialized flag every 2000 ms.
        if(baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.init(params, new InitAgent.EventHandler() {

            });
        }
    }

    /**加载广告,并在内部通过open对应的广告类型*/
    public void loadAndShowAD(final AdRequest request){

    }

    /**
     * 打开一个开屏广告
     */
    public  void openSplash(String bannerId,String appId,String openPalcementId,String sourceName){
        // The splash agent is handed the current init agent before opening, so it sees whichever
        // init agent is set at call time, which may be null.
        SplashAgent splashAgent = baseSplashAgent;
        if(splashAgent != null){
            splashAgent.initAgent = baseInitAgent;
            splashAgent.openSplash(bannerId, appId, openPalcementId, sourceName);
        }else{
            // Without a splash agent nothing opens, and the failure is only logged because there
            // is no request to report to.
            AppLog.e(TAG, StringDecoder.decode(new byte[]{}, 104));
        }
    }

    /**
     * Uses a smaller name set than dispatchLoad. Only the banner and splash agents receive the
     * caller's target, while the interstitial and reward video show calls take just the request.
     */
    public void openAD(final AdRequest request, Target target) {
        AppLog.d(TAG, TextDecoder.decode(new byte[]{}, 68) + request.getAdName());
        String adName = request.getAdName();
        int type = -1;
        switch (adName.hashCode()){
            case -1643404568:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 187))) type = 0;
                break;
            case -1396342996:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 142))) type = 1;
                break;
            case -985760068:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 47))) type = 2;
                break;
            case -895866265:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 222))) type = 3;
                break;
            case 112202875:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 156))) type = 4;
                break;
            case 433879839:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 216))) type = 5;
                break;
        }
        // Type 0 is a recognized name, so it neither shows anything nor triggers onError.
        switch (type){
            case 0:
                // 不做处理
                break;
            case 1:
                if(baseBannerAgent == null){
                    return;
                }
                baseBannerAgent.showAd(request,target);
                break;
            case 2:
                if(baseIntersitialAgent == null){
                    return;
                }
                baseIntersitialAgent.showAd(request);
                break;
            case 3:
                if(baseSplashAgent == null){
                    return;
                }
                baseSplashAgent.showAd(request,target);
                break;
            case 4:
                if(baseRewardVideoAgent == null){
                    return;
                }
                baseRewardVideoAgent.showAd(request);
                break;
            case 5:
                if(baseIntersitialAgent == null){
                    return;
                }
                // A second recognized name reaches the interstitial agent through displayAd
                // instead of showAd.
                baseIntersitialAgent.displayAd(request);
                break;
            default:
                request.onError("", TextDecoder.decode(new byte[]{}, 247));
                break;
        }
    }

    /**
     * 放到onpause中进行调用
     */
    public void onPause() {
    }

    /**
     * This hook and the application hooks below do nothing by default; subclasses override the
     * ones their agents need.
     */
    public void onResume() {

    }


    /**
     * 放到backpress中进行调用
     * 需要处理onBackPressed事件的设置返回为true
     */
    public boolean onBackPressed() {
        // Returning false means this controller does not consume the back press.
        return false;
    }

    public void onDestroy() {

    }

    public void applicationAttachBaseContext(Application application,Context context){

    }

    public void applicationOnCreate(Application app){

    }
    /**
     * Resolves the name to a single BaseAgent and asks it to clear the timeout recorded under
     * request.getId(). It recognizes thirteen name types, more than any other dispatcher here.
     */
    public void clearTimeOutAd(AdRequest request){
        AppLog.d(TAG, TextDecoder.decode(new byte[]{}, 108) + request.getAdName());
        String adName = request.getAdName();
        int type = -1;
        switch (adName.hashCode()){
            case -2143881299:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 49))) type = 0;
                break;
            case -1733298371:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 26))) type = 1;
                break;
            case -1396342996:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 9))) type = 2;
                break;
            case -985760068:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 193))) type = 3;
                break;
            case -895866265:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 156))) type = 4;
                break;
            case 108417:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 124))) type = 5;
                break;
            case 3091780:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 243))) type = 6;
                break;
            case 3226745:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 252))) type = 7;
                break;
            case 112202875:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 160))) type = 8;
                break;
            case 115328330:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 161))) type = 9;
                break;
            case 433879839:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 116))) type = 10;
                break;
            case 797318756:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 219))) type = 11;
                break;
            case 2027751386:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 219))) type = 12;
                break;
        }
        // Choosing the agent first lets one clearTimeOut call serve every format, since each agent
        // field is used here as a BaseAgent.
        BaseAgent agent;
        switch (type){
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                request.onError("", TextDecoder.decode(new byte[]{}, 197));
                // Unknown names report onError and return before the null check, so agent is
                // always assigned when execution passes the switch.
                return;
        }
        // A recognized name whose agent is unset is ignored silently.
        if(agent == null){
            return;
        }
        agent.clearTimeOut(request.getId());
    }

    /**
     * Covers five names, and one interstitial name maps to dismissAd rather than closeAd.
     * baseSplashAgent.closeAd receives no request, so for splash the request only selects the
     * agent.
     */
    public void closeAD(AdRequest request){
        AppLog.d(TAG, TextDecoder.decode(new byte[]{}, 45) + request.getAdName());
        String adName = request.getAdName();
        int type = -1;
        switch (adName.hashCode()){
            case -1396342996:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 216))) type = 0;
                break;
            case -985760068:
                if(adName.equals(StringDecoder.decode(new byte[]{}, 116))) type = 1;
                break;
            case -895866265:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 198))) type = 2;
                break;
            case 112202875:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 196))) type = 3;
                break;
            case 433879839:
                if(adName.equals(TextDecoder.decode(new byte[]{}, 201))) type = 4;
                break;
        }
        switch (type){
            case 0:
                if(baseBannerAgent == null){
                    return;
                }
                baseBannerAgent.closeAd(request);
                break;
            case 1:
                if(baseIntersitialAgent == null){
                    return;
                }
                baseIntersitialAgent.closeAd(request);
                break;
            case 2:
                if(baseSplashAgent == null){
                    return;
                }
                baseSplashAgent.closeAd();
                break;
            case 3:
                if(baseRewardVideoAgent == null){
                    return;
                }
                baseRewardVideoAgent.closeAd(request);
                break;
            case 4:
                if(baseIntersitialAgent == null){
                    return;
                }
                baseIntersitialAgent.dismissAd(request);
                break;
            default:
                request.onError("", TextDecoder.decode(new byte[]{}, 125));
                break;
        }
    }
}
