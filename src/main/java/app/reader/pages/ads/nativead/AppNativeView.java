/*
 * Sizes and lays out a native ad inside the BaseAdView container. initView builds the child
 * hierarchy and stores the media, content, close and info views in fields. If the slot's ad unit
 * id equals one decoded value, it builds a plain white FrameLayout holding a new MediaView;
 * otherwise it inflates a layout and looks those views up by id. setImageViewParams and
 * setMediaViewParams then place creatives centered in mediaView, so initView must run before them.
 * isAvailable reads geometry from slot extras and picks layout params from ad type, package name,
 * locale and orientation. It returns false when the ad cannot be placed or a step inside its try
 * block throws.
 */
package app.reader.pages.ads.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fy.yxxfd.mi.R;
import com.admedia.MediaView;

import sdk.core.base.base.config.SdkConfig;
import app.core.sdk.sdk.base.AppContextProvider;
import app.pay.base.util.ui.DensityUtil;
import ad.banner.layout.sdk.common.BannerQuota;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.reader.pages.app.NativeAd;
import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.ads.image.AdImageHolder;
import app.reader.pages.media.MediaViewHelper;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringDecoder;

public class AppNativeView extends BaseAdView {
    /**
     * Root child added to this container, either the plain FrameLayout or the inflated layout.
     */
    public ViewGroup inflatedView;
    public MediaView mediaView;
    /**
     * Assigned only in the inflated branch of initView, so it stays null when the plain
     * FrameLayout branch runs; closeIcon and infoIcon behave the same way.
     */
    public RelativeLayout contentLayout;
    /**
     * Starts as the ad unit id in initView, but the fallback branch of isAvailable overwrites it
     * with a decoded value, so afterwards it can differ from getName.
     */
    public String adType;
    public ImageView closeIcon;
    public ImageView infoIcon;
    public String TAG = StringDecoder.decode(new byte[]{}, 110);

    public AppNativeView(@NonNull Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another child to mediaView rather than replacing earlier content; the
        // image fills the width, wraps its height and is scaled to fit while keeping its aspect.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, frameLayoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Unlike the bitmap path, the view keeps its own size in both directions before being
        // centered and registered with MediaViewHelper.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        mediaView.addView(view, frameLayoutParams);
        MediaViewHelper.addMediaView(view);
    }

    @Override
    public String getName() {
        // Returns the slot's ad unit id directly, not adType, which isAvailable may have changed.
        return slot.getAdUnitId();
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams layoutParams;

        // The ad unit id alone decides which of the two view hierarchies is built.
        adType = slot.getAdUnitId();
        if (TextUtils.equals(adType,
                StringDecoder.decode(new byte[]{}, 165))) {
            inflatedView = new FrameLayout(getContext());
            inflatedView.setBackgroundColor(Color.WHITE);
            mediaView = new MediaView(getContext());
            inflatedView.addView(mediaView);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so the root's layout params come from the addView call at
            // the end of this method.
            inflatedView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vn, null);
            contentLayout = inflatedView.findViewById(R.id.tkn);
            mediaView = inflatedView.findViewById(R.id.du4);
            closeIcon = inflatedView.findViewById(R.id.s27);
            infoIcon = inflatedView.findViewById(R.id.t7o);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // The holder binds the same id that mediaView was looked up by, and is stored in the
        // inherited imageHolder field.
        AdImageHolder holder = new AdImageHolder(inflatedView);
        holder.bindView(R.id.du4);
        imageHolder = holder;

        // Must follow the id lookups so the icon fields are already set when listeners are
        // attached.
        bindClickListeners();

        // Both views are registered in the inherited views list; in the plain branch contentLayout
        // is still null at this point.
        views.add(contentLayout);
        views.add(mediaView);

        layoutParams.gravity = Gravity.CENTER;
        // Both branches build the same params, wrapping both dimensions and centered in this
        // container.
        addView(inflatedView, layoutParams);
    }

    public final void bindClickListeners() {

        // The icons are null in the plain branch, hence the checks; both icons route to onAdClick.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        }

        if (infoIcon != null) {
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            });
        }

        // swallow clicks on the container itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public boolean isAvailable() {

        // The four parseInt calls sit outside the try block, so a missing or non-numeric extra
        // throws NumberFormatException to the caller instead of returning false.
        BannerQuota quota = BannerQuota.getInstance(AppContextProvider.getInstance().getApplication());
        int width = Integer.parseInt(slot.getExtra(StringDecoder.decode(new byte[]{}, 223)));
        int height = Integer.parseInt(slot.getExtra(StringCipher.decode(new byte[]{}, 101)));
        int leftMargin = Integer.parseInt(slot.getExtra(StringDecoder.decode(new byte[]{}, 127)));
        int topMargin = Integer.parseInt(slot.getExtra(StringCipher.decode(new byte[]{}, 116)));

        FrameLayout.LayoutParams layoutParams;

        // Two package names get a wrapped width and every other package fills the parent's width;
        // the height wraps in both cases.
        if (slot.getPackageName().equalsIgnoreCase(StringDecoder.decode(
                new byte[]{}, 119)) ||
                slot.getPackageName().equalsIgnoreCase(StringCipher.decode(
                        new byte[]{}, 76))) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else{
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        AppLog.d(TAG, StringCipher.decode(
                new byte[]{}, 137)
                + slot.getDeviceId());

        try {
            // Defaults to an empty string when the slot has no locale, and is lowercased before
            // every equals comparison below.
            String locale = "";
            if (!TextUtils.isEmpty(slot.getAppLocale())) {
                locale = slot.getAppLocale().toLowerCase();
            }

            if (adType.equals(StringCipher.decode(new byte[]{}, 216))) {
                int padding = DensityUtil.dp(getContext(), 10.0F);
                AppLog.d(StringDecoder.decode(
                        new byte[]{}, 124),
                        StringDecoder.decode(new byte[]{}, 101)
                                + slot.getPackageName());
                // Packages matching neither value get a parsed background color and a full-height
                // container; the two matching packages keep a wrapped, centered height.
                if (!slot.getPackageName().equalsIgnoreCase(StringDecoder.decode(
                        new byte[]{}, 1)) &&
                        !slot.getPackageName().equalsIgnoreCase(StringCipher.decode(
                                new byte[]{}, 50))) {
                    setBackgroundColor(Color.parseColor(StringCipher.decode(
                            new byte[]{}, 79)));
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                }

                // Makes the content area square at the quota's maximum width, for example 1080 by
                // 1080.
                if (TextUtils.equals(locale, StringDecoder.decode(
                        new byte[]{}, 241))) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    contentLayoutParams.width = quota.getMaxWidth();
                    contentLayoutParams.height = contentLayoutParams.width;
                    contentLayout.setLayoutParams(contentLayoutParams);
                }

                String placement = slot.getPlacement();
                int orientation = AppContextProvider.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                // For one locale with a matching placement in landscape, the content shrinks to
                // three quarters of the maximum width and keeps a 4:3 ratio; with a maximum of
                // 1200 that gives 900 by 675.
                if (TextUtils.equals(locale, StringDecoder.decode(
                        new byte[]{}, 103)) &&
                        placement.contains(StringDecoder.decode(
                                new byte[]{}, 167)) &&
                        (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    contentLayoutParams.width = quota.getMaxWidth() * 3 / 4;
                    contentLayoutParams.height = contentLayoutParams.width * 3 / 4;
                    contentLayout.setLayoutParams(contentLayoutParams);
                }

                // For any of three locales the content gets 10dp padding and a framed background;
                // SDK mode 0 shows the info icon, any other mode shows another view and the close
                // icon.
                if (TextUtils.equals(locale, StringDecoder.decode(
                        new byte[]{}, 21)) ||
                        TextUtils.equals(locale, StringCipher.decode(
                                new byte[]{}, 34)) ||
                        TextUtils.equals(locale, StringCipher.decode(
                                new byte[]{}, 46))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.l7w);

                    if (SdkConfig.getInstance().getMode() == 0) {
                        infoIcon.setVisibility(View.VISIBLE);
                    } else {
                        inflatedView.findViewById(R.id.yzv).setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (adType.equals(StringCipher.decode(new byte[]{}, 93))) {
                // Replaces layoutParams entirely, discarding the width chosen from the package
                // name above.
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else {
                adType = StringCipher.decode(new byte[]{}, 201);
                // not higher than max height of screen
                if (topMargin + height > quota.getMaxHeight() && topMargin <= quota.getMaxHeight()) {
                    width = width * (quota.getMaxHeight() - topMargin) / height;
                    height = quota.getMaxHeight() - topMargin;
                    leftMargin = (quota.getMaxWidth() - width) / 2;
                } else if (topMargin > quota.getMaxHeight()) { // if top margin is higher than max height, do not show banner
                    slot.report(StringDecoder.decode(
                            new byte[]{}, 36),
                            StringCipher.decode(
                                    new byte[]{}, 66), "", "");
                    return false;
                }
                // For one locale, any width under 240dp is replaced by a 240dp square.
                if (TextUtils.equals(locale, StringCipher.decode(new byte[]{}, 102))
                        && width < DensityUtil.dp(AppContextProvider.getInstance().getContext(), 240.0F)) {
                    height = DensityUtil.dp(AppContextProvider.getInstance().getContext(), 240.0F);
                    width = height;
                }

                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = topMargin;
                layoutParams.leftMargin = leftMargin;

                if (TextUtils.equals(locale, StringCipher.decode(
                        new byte[]{}, 194))) {
                    // The cast holds because addView in initView gave inflatedView FrameLayout
                    // params. Both heights become 90 percent of the width, for example 300 gives
                    // 270.
                    FrameLayout.LayoutParams inflatedViewParams = (FrameLayout.LayoutParams) inflatedView.getLayoutParams();
                    inflatedViewParams.height = (int) (width * 0.9);
                    layoutParams.height = (int) (width * 0.9);
                    inflatedView.setLayoutParams(inflatedViewParams);
                }

                // The final geometry is stored back into the slot extras as decimal strings.
                slot.putExtra(StringCipher.decode(
                        new byte[]{}, 71), "" + width);
                slot.putExtra(StringCipher.decode(
                        new byte[]{}, 116), "" + height);
                slot.putExtra(StringCipher.decode(
                        new byte[]{}, 74), "" + leftMargin);
                slot.putExtra(StringCipher.decode(
                        new byte[]{}, 207), "" + topMargin);
                if (TextUtils.equals(locale, StringCipher.decode(
                        new byte[]{}, 105)) || TextUtils.equals(locale, StringDecoder.decode(
                        new byte[]{}, 48))) {
                    // A lighter 5dp padding for two locales; infoIcon is shown regardless of SDK
                    // mode here.
                    int small = DensityUtil.dp(getContext(), 5.0F);
                    contentLayout.setPadding(small, small, small, small);
                    contentLayout.setBackgroundResource(R.drawable.l7w);
                    infoIcon.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
                // In portrait the media view also gets a 1.0 ratio and orientation 0; in landscape
                // only its width changes.
                if (!DensityUtil.isLandscape(AppContextProvider.getInstance().getCurrentActivity())) {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1.0f);
                    mediaView.setScreenOrientation(0);
                } else {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(mediaLayoutParams);
            }

            // The chosen params apply to this container itself, not to inflatedView.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception raised inside the try block is reported on the slot and logged with
            // the device id, and the method then returns false.
            slot.report(StringDecoder.decode(
                    new byte[]{}, 93),
                    StringCipher.decode(
                            new byte[]{}, 230), "", "");
            AppLog.e(TAG, StringDecoder.decode(
                    new byte[]{}, 159)
                    + slot.getDeviceId() +
                    StringDecoder.decode(new byte[]{}, 173), e);
        }
        return false;
    }

    /**
     * Does nothing; the views built in initView are not detached here.
     */
    @Override
    public void release() {
    }
}
