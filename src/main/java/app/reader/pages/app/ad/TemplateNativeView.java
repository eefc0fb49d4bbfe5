/*
 * Builds an ad view whose layout comes from a JSON template. initView creates a root frame holding
 * a content frame, a background view and a title view, and hands the base class a holder that
 * knows their ids. The image or media setters fill the content frame. isAvailable reads the
 * template from the slot, sets the three children's rects relative to their shared bounding box,
 * sizes this view to that box, and then adds the logo row to the content frame. initView must have
 * run before the other methods, because they use the fields it creates.
 */
package app.reader.pages.app.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.yxxfd.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.ad.loader.view.BaseAdView;
import app.reader.pages.app.holder.AdViewHolder;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringCipher2;

public class TemplateNativeView extends BaseAdView {

    public FrameLayout rootLayout;
    public FrameLayout contentLayout;
    public View bgView;
    public TextView titleView;
    public LinearLayout ggLogoLayout;

    public TemplateNativeView(@NonNull Context context, app.reader.pages.app.NativeAd nativeAd) {
        super(context, nativeAd);
        // Logs the ad passed in through AppLog, using a decoded tag and a decoded prefix joined to
        // the ad's string form.
        AppLog.report(StringCipher.decode(new byte[]{}, 142), StringCipher.decode(new byte[]{}, 14) + nativeAd);

    }

    @Override
    public void setImageViewParams(Bitmap bmp) {
        // Builds a fresh ImageView on each call, so repeated calls stack more images in the
        // content frame.
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The id lets the image be found later by id inside the content frame.
        img.setId(R.id.bmp);
        img.setImageBitmap(bmp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        contentLayout.addView(img, lp);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Media content fills the content frame, matching the bitmap case.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        contentLayout.addView(mediaView, lp);
    }

    @Override
    public String getName() {
        // The name is a decoded constant and does not depend on the ad.
        return StringCipher2.decode(new byte[]{}, 207);
    }

    @Override
    public void initView() {
        contentLayout = new FrameLayout(getContext());
        bgView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        ggLogoLayout = new LinearLayout(getContext());
        ggLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws its children in the order they are added, so the background view sits
        // over the content and the title sits over both. Both start transparent, which keeps the
        // content visible.
        rootLayout.addView(contentLayout);
        rootLayout.addView(bgView);
        rootLayout.addView(titleView);
        // The root wraps its content, so its size comes from the children's layout params set
        // later in isAvailable.
        this.addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setId(R.id.du4);
        bgView.setId(R.id.tkn);
        titleView.setId(R.id.kt7);
        bgView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        ggLogoLayout.setId(R.id.ye5);
        // The holder is given the same ids that were set on the views just above, so it can find
        // the title, content and logo views under the root.
        AdViewHolder holder = new AdViewHolder(rootLayout);
        holder.setTitleViewId(R.id.kt7);
        holder.setContentViewId(R.id.du4);
        holder.setLogoViewId(R.id.ye5);
        viewHolder = (holder);

    }

    @Override
    public boolean isAvailable() {
        // Item 0 places the background view, item 1 (if present) the title view and the
        // content rect the content layout; this view is sized to enclose all three.
        try {
            JSONObject root;
            JSONObject content_rect = null;
            JSONArray items = null;
            // The template JSON comes from an extra on the slot held by the base class.
            String json = slot.getExtra(StringCipher2.decode(new byte[]{}, 151));
            root = new JSONObject(json);
            AppLog.report(StringCipher2.decode(new byte[]{}, 186), StringCipher2.decode(new byte[]{}, 94) + json);
            content_rect = root.optJSONObject(StringCipher2.decode(new byte[]{}, 95));
            items = root.optJSONArray(StringCipher2.decode(new byte[]{}, 53));
            // If items are missing or empty, or the content rect is absent, no layout params are
            // set. The method still adds the logo and returns true.
            if (items != null && items.length() > 0 && content_rect != null) {
                JSONObject bg_item = items.optJSONObject(0);
                JSONObject title_item = null;
                if (items.length() > 1) {
                    title_item = items.optJSONObject(1);
                    if (title_item != null) {
                        String title_color = title_item.optString(StringCipher.decode(new byte[]{}, 133));
                        // A colour is applied only when it is non-empty and contains the decoded
                        // substring; otherwise the view stays transparent.
                        if (!TextUtils.isEmpty(title_color) && title_color.contains(StringCipher.decode(new byte[]{}, 64))) {
                            titleView.setBackgroundColor(Color.parseColor(title_color));
                        }
                    }
                }
                String bg_color = bg_item.optString(StringCipher.decode(new byte[]{}, 242));
                if (!TextUtils.isEmpty(bg_color) && bg_color.contains(StringCipher.decode(new byte[]{}, 239))) {
                    bgView.setBackgroundColor(Color.parseColor(bg_color));
                }
                // optInt returns 0 for missing keys, so an absent field gives a zero position or
                // size.
                int bg_item_left = bg_item.optInt(StringCipher2.decode(new byte[]{}, 173));
                int bg_item_top = bg_item.optInt(StringCipher.decode(new byte[]{}, 23));
                int bg_item_width = bg_item.optInt(StringCipher2.decode(new byte[]{}, 114));
                int bg_item_height = bg_item.optInt(StringCipher.decode(new byte[]{}, 86));
                int bg_item_right = bg_item_left + bg_item_width;
                int bg_item_bottom = bg_item_top + bg_item_height;

                // With no usable title item, the title takes the background's rect and covers it
                // exactly.
                int title_item_left = bg_item_left;
                int title_item_top = bg_item_top;
                int title_item_width = bg_item_width;
                int title_item_height = bg_item_height;
                int title_item_right = bg_item_right;
                int title_item_bottom = bg_item_bottom;

                if (title_item != null) {
                    title_item_left = title_item.optInt(StringCipher.decode(new byte[]{}, 159));
                    title_item_top = title_item.optInt(StringCipher2.decode(new byte[]{}, 89));
                    title_item_width = title_item.optInt(StringCipher.decode(new byte[]{}, 128));
                    title_item_height = title_item.optInt(StringCipher2.decode(new byte[]{}, 138));
                    title_item_right = title_item_left + title_item_width;
                    title_item_bottom = title_item_top + title_item_height;
                }

                int content_left = content_rect.optInt(StringCipher.decode(new byte[]{}, 53));
                int content_top = content_rect.optInt(StringCipher2.decode(new byte[]{}, 42));
                int content_width = content_rect.optInt(StringCipher2.decode(new byte[]{}, 206));
                int content_height = content_rect.optInt(StringCipher.decode(new byte[]{}, 198));
                int content_right = content_left + content_width;
                int content_bottom = content_top + content_height;


                // Traced example: background at 10,20 with size 100x50 (right 110, bottom 70),
                // title at 0,0 with size 50x10, content at 30,40 with size 60x60 (right 90, bottom
                // 100). The box is minLeft 0, minTop 0, maxRight 110 and maxBottom 100, which
                // gives 110x100.
                int minLeft = Math.min(Math.min(bg_item_left, title_item_left), content_left);
                int minTop = Math.min(Math.min(bg_item_top, title_item_top), content_top);

                int maxRight = Math.max(Math.max(bg_item_right, title_item_right), content_right);
                int maxBottom = Math.max(Math.max(bg_item_bottom, title_item_bottom), content_bottom);

                int Width = maxRight - minLeft;
                int Height = maxBottom - minTop;

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Width, Height);
                // Placing this view at the box's top-left corner lets each child use margins
                // measured from that corner instead of absolute coordinates.
                lp.topMargin = minTop;
                lp.leftMargin = minLeft;
                this.setLayoutParams(lp);

                FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(bg_item_width, bg_item_height);
                // In the example the background gets margins top 20 and left 10, since minTop and
                // minLeft are both 0.
                plp.topMargin = bg_item_top - minTop;
                plp.leftMargin = bg_item_left - minLeft;
                bgView.setLayoutParams(plp);

                FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams(title_item_width, title_item_height);
                alp.topMargin = title_item_top - minTop;
                alp.leftMargin = title_item_left - minLeft;
                titleView.setLayoutParams(alp);

                FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(content_width, content_height);
                clp.topMargin = content_top - minTop;
                clp.leftMargin = content_left - minLeft;
                contentLayout.setLayoutParams(clp);


            }
        } catch (JSONException e) {
            // A parse failure is only printed. Execution continues, so the method still returns
            // true.
            e.printStackTrace();
        }

        // The logo row is anchored to the bottom right of the content frame, not of the whole
        // view.
        FrameLayout.LayoutParams logo_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logo_lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        contentLayout.addView(ggLogoLayout, logo_lp);
        // setGGLogo, in the base class, fills the logo row after it has been attached.
        setGGLogo(ggLogoLayout);

        // The three views are added to the base class's views list every time this runs, whether
        // or not the template was applied.
        views.add(bgView);
        views.add(contentLayout);
        views.add(titleView);
        return true;
    }
}
