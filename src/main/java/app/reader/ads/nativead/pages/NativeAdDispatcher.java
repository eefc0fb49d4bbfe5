/*
 * Turns cached ad data into ad views and shows them, keyed by slot id. dispatchNativeAd gets the
 * data from AdManager and picks a view class by the slot's channel. For some channels it also uses
 * getMsgViewByOpentype, which picks by open type and style. It then posts show to the main thread
 * after 200 ms. show stores the view in nativeViewArray and adds a close listener that removes the
 * slot's view and data entries. The two SparseArrays and the splash field are shared state that
 * these calls update.
 */
package app.reader.ads.nativead.pages;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ciberh.oimosm;

import java.util.List;

import ad.banner.layout.AdManager;
import ad.banner.layout.AdSlot;
import ad.banner.layout.Target;
import adsdk.core.ad.loader.view.OnCloseListener;
import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.ads.nativead.views.NativeSplashView;
import app.reader.ads.nativead.views.AdCardView;
import app.reader.ads.nativead.views.AdEventView;
import app.reader.ads.nativead.views.AdFeedView;
import app.reader.ads.nativead.views.AdGroupView;
import app.reader.ads.nativead.views.AdImageView;
import app.reader.ads.nativead.views.AdItemView;
import app.reader.ads.nativead.views.AdStyleView;
import app.reader.pages.ads.nativead.AppNativeView;
import app.reader.ads.nativead.views.EmbeddedNativeView;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class NativeAdDispatcher {

    /**
     * Log tag used by the info and debug calls in this class.
     */
    public String TAG = StringDecoder3.decode(new byte[]{ }, 46);

    /** 扩展广告管理中心 **/
    /** 扩展广告数据缓存数据 **/
    private SparseArray<app.reader.pages.app.NativeAd> nativeDataArray = new SparseArray<>();
    /** 扩展广告View缓存数据 **/
    private SparseArray<BaseAdView> nativeViewArray = new SparseArray<>();

    /**
     * 获得要显示的扩展广告View
     * @param context 上下文
     * @param slot 广告位
     * @param ad 广告数据
     * @return 返回需要显示的扩展广告View
     */
    private BaseAdView getMsgViewByOpentype(Context context, AdSlot slot, app.reader.pages.app.NativeAd ad) {
        // Stays null when no branch matches and in the activity-launch branch, so callers must
        // treat null as "no view built".
        BaseAdView v = null;
        String openType = slot.getOpenType();
        int style = slot.getStyle();
        // Each test calls equals on openType, so a null open type throws NullPointerException
        // here.
        if (openType.equals(StringCipher.decode(new byte[]{ }, 166))) {
            v = new AppNativeView(context, ad);
        } else if (openType.equals(StringDecoder3.decode(new byte[]{ }, 74))) {
            v = new AdEventView(context, ad);
        } else if (openType.equals(StringDecoder3.decode(new byte[]{ }, 126))) {
            // Style 5 gives AdStyleView and styles 6 to 8 give AdImageView. Every other style,
            // including negative ones, gives AdFeedView. For example, style 7 passes 7 > 5 && 7 <
            // 9.
            switch (style) {
                case 5:
                    v = new AdStyleView(context, ad);
                    break;
                default:
                    if (style > 5 && style < 9) {
                        v = new AdImageView(context, ad);
                    } else {
                        v = new AdFeedView(context, ad);
                    }
                    break;
            }
        } else if (openType.equals(StringCipher.decode(new byte[]{ }, 252))) {
            // Styles 16, 17 and 18 give card views, style 27 gives a group or item view, and every
            // other style gives an item view.
            switch (style) {
                case 16:
                case 17:
                case 18:
                    v = new AdCardView(context, ad);
                    break;
                case 27:
                    // AdGroupView is built only when the key is non-empty and exactly two slots
                    // are parsed. Fewer than two slots falls back to AdItemView. More than two
                    // slots, or two slots with an empty key, leaves v null.
                    String groupKey = slot.getExtra(StringDecoder3.decode(new byte[]{ }, 223));
                    List<AdSlot> dsList = AdManager.getInstance().parseSlots(groupKey);
                    if (!TextUtils.isEmpty(groupKey)
                            && dsList.size() == 2) {
                        v = new AdGroupView(context, groupKey);

                    } else if (dsList != null && dsList.size() < 2) {

                        v = new AdItemView(context, ad);
                    }
                    break;
                default:
                    v = new AdItemView(context, ad);
                    break;
            }
        } else if (openType.equals(StringCipher.decode(new byte[]{ }, 235))) {
            // Starts an activity with the slot id as an extra and returns no view. NEW_TASK is
            // needed because dispatchNativeAd passes the Application, which is not an Activity
            // context.
            Intent intent = new Intent(context, oimosm.class);
            intent.putExtra(StringCipher.decode(new byte[]{ }, 162), slot.getSlotId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (openType.equals(StringCipher.decode(new byte[]{ }, 66))) {
            v = new NativeSplashView(context, ad);
        }
        return v;
    }

    /**
     * 将该广告标识的广告View登记到缓存中并展示
     * @param slot 广告位
     * @param target 广告信息，为空时从广告管理中获取
     * @param v  广告返回的无数据View
     */
    private void show(final AdSlot slot, Target target, BaseAdView v) {
        // Slot id -1 marks the splash view. For it the listener only clears nativeSplashView and
        // leaves the caches untouched.
        v.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (slot.getSlotId() != -1) {
                    removeBaseNativeView(slot.getSlotId());
                    removeNativeData(slot.getSlotId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // The view is cached before show runs so that eventCallBack and the close methods can find
        // it while it is displayed. A negative id is not cached.
        putBaseNativeView(slot.getSlotId(), v);
        // When target is null, the slot's target is taken from AdManager.
        if (target != null) {
            v.show(target); // 这里处理展现的扩展广告
        } else {
            v.show(AdManager.getInstance().getTarget(slot));
        }
    }

    /**
     * 关闭嵌入式广告。
     * @param embeddedAnchor 嵌入式广告锚点信息
     * @return 始终返回 false
     */
    public boolean closeEmbeddedAd(AdSlot embeddedAnchor) {

        // Finds the slot that hosts the embedded ad through the anchor's id and does nothing if
        // there is none. It then resets the view cached under the anchor's id, not under the host
        // slot's id.
        AdSlot embeddedAd = AdManager.getInstance().findEmbeddedSlot(embeddedAnchor.getSlotId());
        if(null != embeddedAd){
            embeddedAd.removeEmbedded(embeddedAnchor);
            BaseAdView baseView = nativeViewArray.get(embeddedAnchor.getSlotId());
            if (baseView != null) {
                baseView.reset();
            }
        }

        // Returns false in every case, so the result does not say whether anything was closed.
        return false;
    }

    /**
     * 按广告标识关闭已展示的扩展广告
     * @param targetId 广告标识
     */
    public void closeNativeAD(String targetId) {
        try {
            // Scans the cached data in order and closes only the first entry whose target id
            // matches and whose slot also has a cached view. Exceptions from null entries are
            // logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                app.reader.pages.app.NativeAd data = nativeDataArray.valueAt(i);
                AdSlot slot = data.getAdSlot();
                AppLog.debug(StringDecoder3.decode(new byte[]{ }, 171), StringDecoder3.decode(new byte[]{ }, 229) + slot.getTargetId());
                if (TextUtils.equals(slot.getTargetId(), targetId) && nativeViewArray.get(slot.getSlotId()) != null) {
                    AppLog.report(StringCipher.decode(new byte[]{ }, 139), StringDecoder3.decode(new byte[]{ }, 212) + slot.getSlotId());
                    closeNativeAdById(slot.getSlotId());
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.error(StringDecoder3.decode(new byte[]{ }, 122), StringCipher.decode(new byte[]{ }, 9), e);
        }
    }

    /**
     * 关闭嵌入式广告View
     * @param slotId 广告位标识
     */
    public void closeNativeAdById(int slotId) {

        // getBaseNativeViewById returns null for negative ids, so this call does nothing for them.
        BaseAdView v = getBaseNativeViewById(slotId);
        if (v != null) {
            v.reset();
        }
    }

    /**
     * 从广告缓存里面分发扩展广告显示view
     * @return boolean 是否分发成功
     */
    public boolean dispatchNativeAd(final AdSlot slot, final Target target) {
        AppLog.info(TAG, StringDecoder3.decode(new byte[]{ }, 187) + slot.getSlotId());
        String channel = slot.getChannel();
        app.reader.pages.app.NativeAd ads = AdManager.getInstance().getNativeAd(slot);
        final Application app = AppContextProvider.getInstance().getApplication();
        final app.reader.pages.app.NativeAd data = ads;
        String sourceName = slot.getSourceName();
        // Without ad data the method returns false before any view is built or any extra is
        // changed.
        if (null == ads) {
            AppLog.info(TAG, StringCipher.decode(new byte[]{ }, 109));
            return false;
        }
        BaseAdView v = null;

        // channel.equals throws if the slot has no channel.
        if (channel.equals(StringDecoder3.decode(new byte[]{ }, 51))) {
            if (slot.getOpenType().equals(StringDecoder3.decode(new byte[]{ }, 212))) {
                v = getMsgViewByOpentype(app, slot, data);
            } else {
                // Copies one extra to another key before the template view is built, then sets a
                // fixed extra after it.
                slot.putExtra(StringCipher.decode(new byte[]{ }, 136), slot.getExtra(StringDecoder3.decode(new byte[]{ }, 64)));
                v = new app.reader.pages.app.ad.TemplateNativeView(app, data);
                slot.putExtra(StringCipher.decode(new byte[]{ }, 219), StringCipher.decode(new byte[]{ }, 177));
            }
        } else if (channel.equals(StringDecoder3.decode(new byte[]{ }, 105))) {
            // This channel always gets a splash view, whatever its open type or style.
            v = new NativeSplashView(app, data);
        } else if (channel.equals(StringCipher.decode(new byte[]{ }, 91))) {
            v = getMsgViewByOpentype(app, slot, data);
            // For this channel, a null view with one specific open type counts as success. It
            // returns true without showing a view, caching it or removing data.
            if (v == null && StringDecoder3.decode(new byte[]{ }, 145).equals(slot.getOpenType())) {
                return true;
            }
        } else {
            // An unknown channel reports failure with the source name and drops the cached data,
            // so a later putNativeData can store fresh data.
            slot.reportFailure(StringCipher.decode(new byte[]{ }, 20), StringDecoder3.decode(new byte[]{ }, 149) + sourceName);
            AppLog.info(TAG, StringCipher.decode(new byte[]{ }, 73) + sourceName);
            removeNativeData(slot.getSlotId());
            return false;
        }
        // No view could be built. The failure is reported and the data is dropped, as in the
        // unknown-channel branch.
        if (v == null) {
            slot.reportFailure(StringDecoder3.decode(new byte[]{ }, 189), StringDecoder3.decode(new byte[]{ }, 221));
            AppLog.info(TAG, StringCipher.decode(new byte[]{ }, 85));
            removeNativeData(slot.getSlotId());
            return false;
        }
        final BaseAdView view = v;

        // 延迟 200 毫秒后展示
        MainThreadPoster.runDelayed(new Runnable() {
            @Override
            public void run() {
                show(slot, target, view);
            }
        }, 200L);
        return true;
    }

    /**
     * 给扩展广告回调加载成功
     * @param slotId     广告标识
     * @param eventID   广告事件类型
     * @param obj       事件数据
     */
    public void eventCallBack(int slotId, int eventID, Object obj) {
        // Only event id 1 refreshes the cached view. Every other event id, or a slot with no
        // cached view, is ignored.
        BaseAdView v = nativeViewArray.get(slotId);
        if (eventID == 1 && v != null) {
            v.refresh();
        }
    }

    /**
     * 获取扩展广告view
     * @param slotId 广告标识
     */
    public BaseAdView getBaseNativeViewById(int slotId) {

        // Negative ids return null without a lookup, matching putBaseNativeView, which never
        // stores them.
        if (slotId >= 0) {
            return nativeViewArray.get(slotId);
        }
        return null;
    }

    /**
     * 获取扩展广告bean
     * @param slotId 广告标识
     */
    public Object getNativeDataById(int slotId) {
        // Same rule for negative ids. The data is returned as Object, so callers must cast it.
        if (slotId >= 0) {
            return nativeDataArray.get(slotId);
        }
        return null;
    }

    /**
     * 打开嵌入式广告
     * @param nativeAd 广告内容
     * @param target   广告锚点基本信息
     * @return     true  展示成功
     *             false 出现异常
     */
    public boolean openEmbeddedAd(app.reader.pages.app.NativeAd nativeAd, Target target) {
        try {
            // Any Throwable raised while building or showing the embedded view is printed and
            // turned into a false result.
            AdSlot slot = nativeAd.getAdSlot();
            show(slot, target, new EmbeddedNativeView
                    (AppContextProvider.getInstance().getApplication(), nativeAd));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将可供展示的广告View按广告标识缓存到缓存数据里面
     * @param slotId 广告标识
     * @param v   视图数据
     */
    public void putBaseNativeView(int slotId, BaseAdView v) {

        // Overwrites any view already stored for this id.
        if (slotId >= 0) {
            nativeViewArray.put(slotId, v);
        }
    }

    /**
     * 将可展示的广告数据按广告位缓存，已有数据时不覆盖
     * @param adSlotId 广告位
     * @param data      广告数据
     */
    public void putNativeData(int adSlotId, Object data) {
        // The first data stored for a slot wins. The cast throws ClassCastException if data is any
        // other type.
        if (adSlotId >= 0 && nativeDataArray.get(adSlotId) == null) {
            nativeDataArray.put(adSlotId, (app.reader.pages.app.NativeAd) data);
        }
    }

    /**
     * 移除广告view缓存数据
     * @param slotId 广告标识
     */
    public void removeBaseNativeView(int slotId) {
        if (slotId >= 0) {
            nativeViewArray.remove(slotId);
        }
    }

    /**
     * Unlike the other helpers, this one has no negative-id check. It logs the cache size before
     * and after the removal.
     */
    public void removeNativeData(int adSlotId) {
        AppLog.debug(TAG, StringCipher.decode(new byte[]{ }, 201));
        if (nativeDataArray.get(adSlotId) != null) {
            AppLog.debug(TAG, StringCipher.decode(new byte[]{ }, 187) + adSlotId + StringDecoder3.decode(new byte[]{ }, 130) + nativeDataArray.size());
            nativeDataArray.remove(adSlotId);
            AppLog.debug(TAG, StringCipher.decode(new byte[]{ }, 128) + nativeDataArray.size());
        } else {
            AppLog.debug(TAG, StringCipher.decode(new byte[]{ }, 246) + adSlotId);
        }
    }

    /**
     * The splash view being shown. It is replaced by showNatSplash and cleared by the close
     * listener when the slot id is -1.
     */
    private NativeSplashView nativeSplashView;

    public void showNatSplash(app.reader.pages.app.NativeAd nativeAd) {
        // The previous splash view is reset before it is replaced, so this class holds at most one
        // splash view.
        if (nativeSplashView != null) {
            nativeSplashView.reset();
        }
        AdSlot slot = nativeAd.getAdSlot();
        nativeSplashView = new NativeSplashView
                (AppContextProvider.getInstance().getApplication(), nativeAd);
        // The target always comes from AdManager here, so show's null-target fallback is not used.
        show(slot, AdManager.getInstance().getTarget(slot), nativeSplashView);

    }

    private BaseAdView getMsgViewByOpentype(Context context, List<AdSlot> slots, List<app.reader.pages.app.NativeAd> infos) {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).getOpenType().equals(StringCipher.decode(new byte[]{ }, 170))) {
                return null;
            }
        }
        return null;
    }
}
