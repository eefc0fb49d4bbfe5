/*
 * Builds a full-screen, undimmed dialog from a layout looked up by name at runtime, holding an
 * image area, a close button and two optional tappable views. The constructor runs initViews once,
 * which inflates the layout, finds its child views by ids resolved from decoded names, orders two
 * inner layouts by a stored int preference, and sizes the image area differently for landscape and
 * portrait screens. Click handlers on the three views forward to listener fields that callers set
 * through the setters, so listeners can be swapped after construction. The close handler also
 * dismisses the dialog.
 */
package app.pay.order.pay;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringCipher2;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.PrefsFacade;
import app.pay.base.util.ui.DensityUtil;

public class AdDialog extends Dialog {

    /**
     * Read by the handler installed in initViews at click time, not at install time; null means a
     * tap on stateView does nothing.
     */
    public View.OnClickListener stateListener;

    public View.OnClickListener adListener;

    public View.OnClickListener closeListener;

    /**
     * All listeners start null, so the two optional views keep their inflated visibility until a
     * setter is called.
     */
    public AdDialog(Context context) {
        super(context);
        stateListener = null;
        adListener = null;
        closeListener = null;
        initViews(context);
    }

    /**
     * Shows adView only for a non-null listener and hides it with GONE otherwise, so a hidden view
     * takes no space. adView is assigned only when initViews found the layout resource, so this
     * needs that to have happened.
     */
    public void setAdListener(View.OnClickListener listener) {
        int visibility = View.GONE;
        if(listener != null) {
            visibility = View.VISIBLE;
        }
        adView.setVisibility(visibility);
        adListener = listener;
    }

    /**
     * Same pattern as setAdListener, applied to stateView.
     */
    public void setStateListener(View.OnClickListener listener) {
        int visibility = View.GONE;
        if(listener != null) {
            visibility = View.VISIBLE;
        }
        stateView.setVisibility(visibility);
        stateListener = listener;
    }

    public LinearLayout firstLayout;

    public ImageView imageView;

    public ImageView closeButton;

    public View adView;

    public View stateView;

    public LinearLayout secondLayout;

    public LinearLayout contentLayout;

    /**
     * Read from preferences with default 0: 0 and 1 pick the vertical order of contentLayout and
     * secondLayout, and any other value leaves the inflated order as it is.
     */
    public int layoutMode;

    public int contentLayoutId;

    public int secondLayoutId;

    public void initViews(Context context) {
        // getIdentifier returns 0 when the package has no resource of that name and type.
        // Everything below depends on a nonzero id; otherwise no content view is set and every
        // view field stays null.
        int resourceId = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 154), StringCipher.decode(new byte[]{}, 127), context.getPackageName());
        layoutMode = PrefsFacade.getInt(StringCipher.decode(new byte[]{}, 251), StringCipher2.decode(new byte[]{}, 231), 0);
        if(resourceId != 0) {
            // Inflated with a null parent, so the root's XML layout params are not applied;
            // setContentView below supplies MATCH_PARENT params instead.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(resourceId, null);
            int firstLayoutId = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 212), StringCipher.decode(new byte[]{}, 90), context.getPackageName());
            int imageViewId = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 127), StringCipher.decode(new byte[]{}, 241), context.getPackageName());
            firstLayout = view.findViewById(firstLayoutId);
            imageView = view.findViewById(imageViewId);
            int stateViewId = context.getResources().getIdentifier(StringCipher2.decode(new byte[]{}, 219), StringCipher2.decode(new byte[]{}, 247), context.getPackageName());
            stateView = view.findViewById(stateViewId);
            int adViewId = context.getResources().getIdentifier(StringCipher2.decode(new byte[]{}, 22), StringCipher.decode(new byte[]{}, 95), context.getPackageName());
            adView = view.findViewById(adViewId);
            int closeButtonId = context.getResources().getIdentifier(StringCipher2.decode(new byte[]{}, 79), StringCipher2.decode(new byte[]{}, 61), context.getPackageName());
            closeButton = view.findViewById(closeButtonId);
            // These two ids are kept in fields because the RelativeLayout BELOW rules that follow
            // refer to the sibling layouts by id.
            secondLayoutId = getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 107), StringCipher2.decode(new byte[]{}, 0), getContext().getPackageName());
            contentLayoutId = getContext().getResources().getIdentifier(StringCipher2.decode(new byte[]{}, 196), StringCipher2.decode(new byte[]{}, 77), getContext().getPackageName());
            secondLayout = view.findViewById(secondLayoutId);
            contentLayout = view.findViewById(contentLayoutId);
            RelativeLayout.LayoutParams layoutParams;
            // Mode 0 places contentLayout below secondLayout and mode 1 places secondLayout below
            // contentLayout, each with a 20 dp gap.
            if(layoutMode == 0) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondLayoutId);
                layoutParams.topMargin = DensityUtil.dp2px(context, 20);
                contentLayout.setLayoutParams(layoutParams);
            }
            else if(layoutMode == 1) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, contentLayoutId);
                layoutParams.topMargin = DensityUtil.dp2px(context, 20);
                secondLayout.setLayoutParams(layoutParams);
            }

            // closeListener runs before dismiss, so it sees the dialog still showing; the alpha
            // animation from 0 to 1 starts on the tapped button while the dialog is being
            // dismissed.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 透明度
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[] { 0.0F, 1.0F });
                    // 设置动画播放时常
                    alpha.setDuration(300);
                    // 开始播放动画
                    alpha.start();
                    if(closeListener != null) {
                        closeListener.onClick(v);
                    }
                    dismiss();
                }
            });
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stateListener != null) {
                        stateListener.onClick(v);
                    }
                }
            });
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adListener != null) {
                        adListener.onClick(v);
                    }
                }
            });
            // Screen size in pixels comes from the default display; a screen wider than it is tall
            // takes the landscape branch.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int floatClose = DensityUtil.dp2px(context, 60);
            int imageHeight = DensityUtil.dp2px(context, 340);
            // The image height and screen size are joined into one string and passed to AppLog
            // together with the decoded tag.
            String pageInfo = StringCipher.decode(new byte[]{}, 121) + imageHeight + StringCipher2.decode(new byte[]{}, 119) + screenWidth + StringCipher2.decode(new byte[]{}, 163) + screenHeight;
            AppLog.report(StringCipher.decode(new byte[]{}, 78), pageInfo);
            if(screenWidth > screenHeight) {
                // Caps the image height at the screen height. For example, with a 600 px tall
                // screen, dp2px(340) giving 680 and floatClose 120, imageHeight becomes 600 and
                // firstLayout is 480 px wide and 480 minus dp2px(10) tall.
                imageHeight = screenHeight > imageHeight ? imageHeight : screenHeight;
                layoutParams = new RelativeLayout.LayoutParams(imageHeight - floatClose, imageHeight - floatClose - DensityUtil.dp2px(context, 10));
                layoutParams.bottomMargin = floatClose * -1;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                firstLayout.setLayoutParams(layoutParams);
                String heightInfo = StringCipher.decode(new byte[]{}, 207) + imageHeight;
                AppLog.report(StringCipher.decode(new byte[]{}, 248), heightInfo);
                String floatCloseInfo = StringCipher.decode(new byte[]{}, 69) + floatClose;
                AppLog.report(StringCipher2.decode(new byte[]{}, 103), floatCloseInfo);
                int closeMargin = DensityUtil.dp2px(context, 70);
                // imageView sits centered above firstLayout, imageHeight minus twice 70 dp wide
                // and floatClose tall; its -34 dp bottom margin pulls it down over firstLayout's
                // top edge.
                layoutParams = new RelativeLayout.LayoutParams(imageHeight - closeMargin * 2, floatClose);
                layoutParams.bottomMargin = DensityUtil.dp2px(context, -34);
                layoutParams.topMargin = DensityUtil.dp2px(context, 10);
                layoutParams.addRule(RelativeLayout.ABOVE, firstLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
                int closeImageWidth = DensityUtil.dp2px(context, 40);
                // The close button becomes a 40 dp square to the right of imageView, 10 dp from it
                // and 18 dp below its parent's top reference.
                layoutParams = new RelativeLayout.LayoutParams(closeImageWidth, closeImageWidth);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
                layoutParams.leftMargin = DensityUtil.dp2px(context, 10);
                layoutParams.topMargin = DensityUtil.dp2px(context, 18);
                closeButton.setLayoutParams(layoutParams);
            }
            else {
                // Portrait keeps the fixed 340 dp height. firstLayout fills the width less 30 dp
                // on each side, and imageView spans the width less 70 dp on each side, overlapping
                // firstLayout by 22 dp through its negative bottom margin.
                int sideMargin = DensityUtil.dp2px(context, 30);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                layoutParams.rightMargin = sideMargin;
                layoutParams.leftMargin = sideMargin;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                firstLayout.setLayoutParams(layoutParams);
                int closeMargin = DensityUtil.dp2px(context, 70);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, floatClose);
                layoutParams.rightMargin = closeMargin;
                layoutParams.leftMargin = closeMargin;
                layoutParams.bottomMargin = DensityUtil.dp2px(context, -22);
                layoutParams.addRule(RelativeLayout.ABOVE, firstLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
            }
            // 去除对话框标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature above must come before this call, because Android rejects
            // feature requests once content has been added.
            setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            // clearFlags and setDimAmount(0) both remove the dim behind the dialog. Together with
            // the transparent background and full-screen size, only the inflated layout shows over
            // the activity.
            if(window != null) {
                // 取消对话框的默认遮罩
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 去除内边距
                window.getDecorView().setPadding(0, 0, 0, 0);
                // 去除对话框的默认背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 宽高填满屏幕
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // 设置变暗数值为0，取消整个窗口的灰色遮罩
                window.setDimAmount(0.0F);
            }
        }
    }

    /**
     * Unlike the other two setters, this one changes no view's visibility; it only sets the
     * listener that the close handler calls before dismissing.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }
}
