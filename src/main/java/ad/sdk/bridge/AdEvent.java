package ad.sdk.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.yxxfd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.banner.layout.AdRequest;
import ad.banner.layout.AdManager;
import ad.banner.layout.Target;
import ad.core.common.util.view.ViewUtils;
import ad.core.model.feed.AdHolder;
import ad.core.model.feed.FeedBinder;
import app.cache.store.listener.ReporterPackage.Logger2;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.StringPool;
import app.decoder.decoder.strings.strings.StringPool2;

public class AdEvent
{
    public Activity activity;
    public SparseArray<Target> adViews = new SparseArray<>();
    public SparseArray<ViewGroup> body = new SparseArray<>();
    // Slot id of the last rendered ad
    public int lastReportTime = -2;

    public final void showSlotInternal(Activity activity, final AdRequest holder, final ViewGroup body) {
        Logger2.reportCount(StringPool.decode(new byte[]{}, 2), StringPool2.decode(new byte[]{}, 195));

        MMAdTemplate mAdAdNative = new MMAdTemplate(activity, holder.getPlacementId());
        mAdAdNative.onCreate();

        final MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.adCount = 1;

        body.setPadding(1, 1, 1, 1);
        mAdConfig.setTemplateContainer(body);

        mAdAdNative.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> templateAds) {
                if (templateAds != null && templateAds.size() > 0 && templateAds.get(0) != null) {
                    holder.onLoad();

                    MMTemplateAd ad = templateAds.get(0);

                    Target adView = new Target(AppContextProvider.getInstance().getApplication(), holder);
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContextProvider.getInstance().getApplication().getResources(), R.drawable.mi_adlogo);
                    adView.setBitmap(bitmap.copy(Bitmap.Config.RGB_565, true));
                    adView.setAd(ad);
                    adView.setTag(StringPool2.decode(new byte[]{}, 164));
                    adView.setContainer(body);

                    AdEvent.adViews(AdEvent.this).put(holder.getId(), adView);

                    AdEvent.bindAd(AdEvent.this, holder, ad);
                    AdEvent.attachBody(AdEvent.this, holder, adView);

                    holder.setTarget(adView);

                    String reportCountDesc = StringPool2.decode(new byte[]{}, 83) + holder.getId();
                    Logger2.reportCount(StringPool2.decode(new byte[]{}, 70), reportCountDesc);
                } else {
                    Logger2.report(StringPool.decode(new byte[]{}, 172), StringPool.decode(new byte[]{}, 79));
                    holder.onFailed(StringPool.decode(new byte[]{}, 255), StringPool2.decode(new byte[]{}, 97), "", "");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String log = StringPool2.decode(new byte[]{}, 193) + error.errorCode
                        + StringPool.decode(new byte[]{}, 172) + error.externalErrorCode
                        + StringPool.decode(new byte[]{}, 145) + error.errorMessage;
                Logger2.report(StringPool2.decode(new byte[]{}, 158), log);

                String code = String.valueOf(error.errorCode);
                String message = StringPool.decode(new byte[]{}, 102) + error.externalErrorCode
                        + StringPool2.decode(new byte[]{}, 144) + error.errorMessage;
                holder.onFailed(StringPool.decode(new byte[]{}, 58), "", code, message);
                AdEvent.hideSlotView(AdEvent.this, holder);
            }
        });
    }

    public final void bindAd(final AdRequest holder, final MMTemplateAd ad) {
        holder.setReleaseListener(new AdRequest.ReleaseListener() {
            @Override
            public void onRelease() {
                if (holder!=null) {
                    AdEvent.body(AdEvent.this).remove(holder.getId());
                }
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }

    public final boolean isLandscape(AdRequest holder) {
        String slotName = holder.getAdName();
        Configuration configuration = AppContextProvider.getInstance().getCurrentActivity().getResources().getConfiguration();
        int orientation = configuration.orientation;
        return slotName.contains(StringPool.decode(new byte[]{}, 159)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void attachAdView(AdRequest holder) {
        attachAdViewInternal(holder);
    }

    public void ready(final AdRequest holder) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                AdEvent.preloadAd(AdEvent.this, holder);
            }
        });
    }

    public boolean isEnabled(String... eventIds) {
        return true;
    }

    public void removeSlot(AdRequest holder) {
        try {
            int id = holder.getId();
            adViews.remove(id);
            body.remove(id);
        } catch (Exception e) {
        }
    }

    public final void removeBody(final AdRequest h, ViewGroup container) {
        Logger2.reportCount(StringPool2.decode(new byte[]{}, 205), StringPool2.decode(new byte[]{}, 229));
        Target target = adViews.get(h.getId());
        adViews.remove(h.getId());

        // 调用这段代码后，自动显示原生模板广告
        ((MMTemplateAd)target.getAd()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger2.reportCount(StringPool.decode(new byte[]{}, 218), StringPool.decode(new byte[]{}, 236));

                h.onClick();
            }

            @Override
            public void onAdDismissed() {
                Logger2.reportCount(StringPool2.decode(new byte[]{}, 234), StringPool.decode(new byte[]{}, 247));

                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().remove(h);
                        h.close();
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                Logger2.reportCount(StringPool.decode(new byte[]{}, 132), StringPool.decode(new byte[]{}, 193));
            }

            @Override
            public void onAdShow() {
                Logger2.reportCount(StringPool2.decode(new byte[]{}, 114), StringPool2.decode(new byte[]{}, 235));
            }

            @Override
            public void onAdRenderFailed() {
                Logger2.report(StringPool2.decode(new byte[]{}, 83), StringPool2.decode(new byte[]{}, 55));

                h.onFailed(StringPool2.decode(new byte[]{}, 180), StringPool2.decode(new byte[]{}, 16), "", "");
            }

            @Override
            public void onError(MMAdError error) {
                String log = StringPool.decode(new byte[]{}, 250) + error.errorCode
                        + StringPool.decode(new byte[]{}, 118) + error.externalErrorCode
                        + StringPool.decode(new byte[]{}, 233) + error.errorMessage;
                Logger2.report(StringPool2.decode(new byte[]{}, 82), log);

                String code = String.valueOf(error.errorCode);
                String message = StringPool2.decode(new byte[]{}, 94) + error.externalErrorCode
                        + StringPool2.decode(new byte[]{}, 14) + error.errorMessage;
                h.onFailed(StringPool.decode(new byte[]{}, 96), "", code, message);
            }
        });
    }

    public final void attachAdViewInternal(AdRequest h) {
        Logger2.reportCount(StringPool.decode(new byte[]{}, 154), StringPool.decode(new byte[]{}, 227));

        if (h != null) {
            ViewUtils.removeFromParent((ViewGroup) body.get(h.getId()));
            body.remove(h.getId());
        }
    }

    public final void attachBody(final AdRequest holder, Target adView) {
        adView.setHolderBinder(new FeedBinder.HolderBinder() {
            @Override
            public void bind(AdHolder view, List<View> views, FrameLayout.LayoutParams params) {
                Logger2.reportCount(StringPool.decode(new byte[]{}, 173), StringPool.decode(new byte[]{}, 61));
                // Only show once per newly rendered slot
                if (AdEvent.getSlotIdValue(AdEvent.this) != holder.getId()) {
                    AdEvent.expandContainer(AdEvent.this, holder);
                    AdEvent.setLastReportTime(AdEvent.this, holder.getId());
                    ViewGroup group = (ViewGroup) view.getContainer();
                    AdEvent.body(AdEvent.this).put(holder.getId(), group);
                    AdEvent.removeBody(AdEvent.this, holder, group);
                }
            }
        });
    }

    public final void expandContainer(AdRequest holder) {
        String location = holder.getLocation();
        if (!StringPool.decode(new byte[]{}, 39).equals(location) && !isLandscape(holder)) {
            FrameLayout layout = AdManager.getInstance().getContainer(location);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = -1;
            layoutParams.width = -1;
            layout.setLayoutParams(layoutParams);
        }
    }

    public final void preloadAd(AdRequest holder) {
        activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            Logger2.report(StringPool2.decode(new byte[]{}, 19), StringPool2.decode(new byte[]{}, 152));
            holder.onFailed(StringPool2.decode(new byte[]{}, 222), StringPool2.decode(new byte[]{}, 166), "", "");
            return;
        }
        String log = StringPool.decode(new byte[]{}, 203) + holder.getPlacementId();
        Logger2.reportCount(StringPool2.decode(new byte[]{}, 93), log);
        FrameLayout layer = AdManager.getInstance().getContainer(holder.getLocation());
        ViewGroup group = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, layer, false).findViewById(R.id.g87);
        layer.addView(group);
        showSlotInternal(activity, holder, group);
    }

    public static void bindAd(AdEvent adEvent, AdRequest adHolder, MMTemplateAd ad) {
        adEvent.bindAd(adHolder, ad);
    }

    public static void removeBody(AdEvent adEvent, AdRequest adHolder, ViewGroup viewGroup) {
        adEvent.removeBody(adHolder, viewGroup);
    }

    public static SparseArray<Target> adViews(AdEvent adEvent) {
        return adEvent.adViews;
    }

    public static SparseArray<ViewGroup> body(AdEvent adEvent) {
        return adEvent.body;
    }

    public static void hideSlotView(AdEvent adEvent, AdRequest adHolder) {
        adEvent.attachAdViewInternal(adHolder);
    }

    public static void preloadAd(AdEvent adEvent, AdRequest adHolder) {
        adEvent.preloadAd(adHolder);
    }

    public static void expandContainer(AdEvent adEvent, AdRequest adHolder) {
        adEvent.expandContainer(adHolder);
    }

    public static int getSlotIdValue(AdEvent adEvent) {
        return adEvent.lastReportTime;
    }

    public static void attachBody(AdEvent adEvent, AdRequest adHolder, Target target) {
        adEvent.attachBody(adHolder, target);
    }

    public static int setLastReportTime(AdEvent adEvent, int value) {
        adEvent.lastReportTime = value;
        return value;
    }

    public void onSlotChanged(AdRequest holder, AdRequest item) {
    }
}
