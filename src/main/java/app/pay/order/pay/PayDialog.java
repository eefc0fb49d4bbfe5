/*
 * Builds a dialog whose content is chosen at construction time. If a layout resource looked up by
 * name exists in the package, it inflates that layout, binds its views by resource name, reorders
 * two panels by a stored mode and sizes the content for landscape or portrait. It then makes the
 * window transparent and full-screen. Otherwise it inflates a second layout into a centred,
 * wrap-content window. Both paths show a percentage and a title when given, and route taps: close
 * dismisses, while positive and negative forward to listener fields read at click time. setTitle
 * and setProgress only act on views that the second path binds.
 */
package app.pay.order.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.yxxfd.mi.R;

import java.text.DecimalFormat;

import app.decoder.decoder.strings.strings.TextDecoder;
import app.decoder.decoder.strings.strings.TextDecoder2;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.PrefsFacade;
import app.pay.base.util.ui.DensityUtil;

/**
 * Views are bound by name through getIdentifier rather than through generated ids, so any field
 * whose resource is absent stays null.
 */
public class PayDialog extends Dialog {
    public ImageView closeButton;
    public View.OnClickListener negativeListener = null;
    public View negativeButton;
    public ImageView illustrationView;
    public TextView messageView;
    public TextView percentText;
    /**
     * Kept as a field because the layout-mode rules below position one panel relative to the other
     * by this id.
     */
    public int bottomPanelId;
    public LinearLayout bottomPanel;
    public LinearLayout contentContainer;
    public LinearLayout topPanel;
    public int topPanelId;
    /**
     * Read when the positive button is clicked, not when it is bound, so a listener set after
     * construction still takes effect; null means a click does nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View positiveButton;
    public ImageView progressIcon;
    public TextView progressText;
    public TextView titleText;

    /**
     * Read from stored preferences with default 0. Value 0 places the bottom panel below the top
     * one, 1 places the top panel below the bottom one, and any other value keeps the inflated
     * layout's own arrangement.
     */
    public int layoutMode;

    /**
     * All view binding and window setup happens here, so every public field is ready once the
     * constructor returns; the title must be non-null because setupDialog calls length() on it.
     */
    public PayDialog(final Context context, int percentage, final String title) {
        super(context);

        setupDialog(context, percentage, title);
    }

    /**
     * Static accessors used by the anonymous click handlers to read the current listener at click
     * time.
     */
    public static View.OnClickListener getNegativeListener(PayDialog dialog) {
        return dialog.negativeListener;
    }

    public static View.OnClickListener getPositiveListener(PayDialog dialog) {
        return dialog.positiveListener;
    }

    public static TextView getMessageView(PayDialog dialog) {
        return dialog.messageView;
    }

    /**
     * Replaces the window-title behaviour without calling super. Empty titles are ignored, and
     * nothing happens when titleText was not bound, which is the case on the inflated-layout path.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    /**
     * Passing null hides the negative button (GONE, so it takes no space) and passing a listener
     * shows it; the button must already be bound or this call throws.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;

        this.negativeButton.setVisibility(visibility);

        this.negativeListener = listener;
    }

    /**
     * Same contract as setNegativeListener for the positive button; on the second path the button
     * starts hidden, so calling this is the only way to show it.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;

        this.positiveButton.setVisibility(visibility);

        this.positiveListener = listener;
    }

    public void setupDialog(final Context context, int percentage, String title) {
        Resources resources = this.getContext().getResources();
        String packageName = this.getContext().getPackageName();

        // getIdentifier returns 0 when no resource of that name and type exists, and that 0
        // selects the second layout path below.
        int defaultLayoutId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 83), TextDecoder.decode(new byte[]{}, 77), packageName);

        this.layoutMode = PrefsFacade.getInt(TextDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 229), 0);

        String logMessage = TextDecoder2.decode(new byte[]{}, 21) + this.layoutMode + TextDecoder2.decode(new byte[]{}, 125) + percentage;
        AppLog.report(TextDecoder.decode(new byte[]{}, 27), logMessage);

        // A positive id means the primary layout is present in this package; this branch owns
        // every field it binds, while the else branch binds a different set.
        if (defaultLayoutId > 0) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(defaultLayoutId, null);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int contentContainerId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 7), packageName);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int illustrationId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 130), packageName);

            this.contentContainer = layout.findViewById(contentContainerId);
            this.illustrationView = layout.findViewById(illustrationId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int messageId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 189), TextDecoder2.decode(new byte[]{}, 120), packageName);

            this.messageView = layout.findViewById(messageId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int percentageId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 132), TextDecoder2.decode(new byte[]{}, 114), packageName);

            this.percentText = layout.findViewById(percentageId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int positiveId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 29), packageName);

            this.positiveButton = layout.findViewById(positiveId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int negativeId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 73), TextDecoder.decode(new byte[]{}, 109), packageName);

            this.negativeButton = layout.findViewById(negativeId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            int closeButtonId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 30), TextDecoder.decode(new byte[]{}, 78), packageName);

            this.closeButton = layout.findViewById(closeButtonId);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            this.topPanelId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 219), packageName);

            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();

            this.bottomPanelId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 52), TextDecoder2.decode(new byte[]{}, 208), packageName);

            // Both panels are looked up before the rules below, because each rule anchors one
            // panel to the other's id.
            this.topPanel = layout.findViewById(this.topPanelId);
            this.bottomPanel = layout.findViewById(this.bottomPanelId);

            // Move the top or bottom panel based on the mode...
            if (this.layoutMode == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.BELOW, this.topPanelId);
                params.topMargin = DensityUtil.dpToPx(context, 10.0F);

                this.bottomPanel.setLayoutParams(params);
            } else if (this.layoutMode == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.BELOW, this.bottomPanelId);
                params.topMargin = DensityUtil.dpToPx(context, 10.0F);

                this.topPanel.setLayoutParams(params);
            }

            // The integer is treated as hundredths: 850 becomes 8.5 before the decimal pattern and
            // suffix are applied. Zero or negative values leave the text view as inflated.
            if (percentage > 0) {
                DecimalFormat percentFormat = new DecimalFormat(TextDecoder.decode(new byte[]{}, 235));

                if (this.percentText != null) {
                    this.percentText.setText(percentFormat.format((double) percentage / 100) + TextDecoder2.decode(new byte[]{}, 128));
                }
            }

            // Horizontal scrolling, an endless marquee limit and focus together let a long message
            // scroll on one line; the click handler below takes focus again when tapped.
            if (title.length() > 0 && this.messageView != null) {
                this.messageView.setText(title);
                this.messageView.setHorizontallyScrolling(true);
                this.messageView.setMarqueeRepeatLimit(-1);

                this.messageView.setClickable(true);
                this.messageView.setFocusableInTouchMode(true);
                this.messageView.requestFocus();

                this.messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMessageView(PayDialog.this).setClickable(true);
                        getMessageView(PayDialog.this).setFocusableInTouchMode(true);
                        getMessageView(PayDialog.this).requestFocus();
                    }
                });
            }

            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getPositiveListener(PayDialog.this) != null) {
                        getPositiveListener(PayDialog.this).onClick(view);
                    }
                }
            });

            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getNegativeListener(PayDialog.this) != null) {
                        getNegativeListener(PayDialog.this).onClick(view);
                    }
                }
            });

            // The default display's metrics supply the current pixel width and height, which
            // decide the orientation branch below.
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = this.getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            int realWidth = metrics.widthPixels;
            int realHeight = metrics.heightPixels;

            // top (60dp) is used as the illustration height and margin unit, and bottom (350dp) as
            // the content height.
            int top = DensityUtil.dpToPx(this.getContext(), 60.0F);
            int bottom = DensityUtil.dpToPx(this.getContext(), 350.0F);

            logMessage = TextDecoder.decode(new byte[]{}, 40) + bottom + TextDecoder.decode(new byte[]{}, 187) + realWidth + TextDecoder.decode(new byte[]{}, 248) + realHeight;

            AppLog.report(TextDecoder.decode(new byte[]{}, 227), logMessage);

            // Width greater than height is treated as landscape; equal sides fall through to the
            // portrait branch.
            if (realWidth > realHeight) {
                // Landscape: the content size follows the screen height, capped at the portrait content height
                if (bottom <= realHeight) {
                    realHeight = bottom;
                }

                // Example, assuming dpToPx gives 60 and 350 on a 1920x1080 screen: realHeight
                // becomes 350, so the container is 290 wide and 290 minus 10dp tall.
                int containerWidth = realHeight - top;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, containerWidth - DensityUtil.dpToPx(this.getContext(), 10.0F));

                // A negative bottom margin equal to the illustration height works together with
                // centring in the parent.
                params.bottomMargin = top * -1;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                this.contentContainer.setLayoutParams(params);

                logMessage = TextDecoder2.decode(new byte[]{}, 87) + realHeight;

                AppLog.report(TextDecoder2.decode(new byte[]{}, 223), logMessage);

                logMessage = TextDecoder.decode(new byte[]{}, 213) + top;

                AppLog.report(TextDecoder2.decode(new byte[]{}, 139), logMessage);

                int padding = DensityUtil.dpToPx(this.getContext(), 70.0F);

                // The illustration is as wide as the capped height minus 70dp on each side, and as
                // tall as top. In the example above that is 210 by 60 if 70dp is 70px.
                params = new RelativeLayout.LayoutParams(realHeight - (padding * 2), top);

                // The negative bottom margin pulls the illustration 34dp down into the container
                // it is placed above, so the two overlap.
                params.bottomMargin = DensityUtil.dpToPx(this.getContext(), -34.0F);
                params.topMargin = DensityUtil.dpToPx(this.getContext(), 10.0F);

                params.addRule(RelativeLayout.ABOVE, contentContainerId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                this.illustrationView.setLayoutParams(params);

                padding = DensityUtil.dpToPx(this.getContext(), 40.0F);

                // A 40dp square close button.
                params = new RelativeLayout.LayoutParams(padding, padding);

                // The close button sits to the right of the illustration
                params.addRule(RelativeLayout.RIGHT_OF, illustrationId);

                params.topMargin = DensityUtil.dpToPx(this.getContext(), 18.0F);
                params.leftMargin = DensityUtil.dpToPx(this.getContext(), 10.0F);

                this.closeButton.setLayoutParams(params);
            } else {
                // Portrait: the container spans the width minus 30dp on each side and is exactly
                // bottom (350dp) tall, centred in the parent.
                int padding = DensityUtil.dpToPx(this.getContext(), 30.0F);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottom);

                params.leftMargin = padding;
                params.rightMargin = padding;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                this.contentContainer.setLayoutParams(params);

                padding = DensityUtil.dpToPx(this.getContext(), 70.0F);

                // The illustration spans the width minus 70dp margins, is top tall, and overlaps
                // the container by 22dp through its negative bottom margin.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, top);

                params.leftMargin = padding;
                params.rightMargin = padding;
                params.bottomMargin = DensityUtil.dpToPx(this.getContext(), -22.0F);
                params.addRule(RelativeLayout.ABOVE, contentContainerId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                this.illustrationView.setLayoutParams(params);
            }

            // Must run before setContentView; Android rejects window feature requests once content
            // has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // MATCH_PARENT params plus the window settings below let the inflated RelativeLayout
            // cover the whole window, so the sizes computed above are measured against the screen.
            this.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            Window window = this.getWindow();

            if (window != null) {
                // Clearing the dim flag, zeroing decor padding and using a transparent background
                // leave only the layout's own drawing visible, with nothing darkened behind it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                window.getDecorView().setPadding(0, 0, 0, 0);

                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                window.setDimAmount(0.0f);
            }
        } else {
            // Second path: the window is centred and shrinks to its content, in contrast to the
            // full-screen first path.
            String appPackageName = context.getPackageName();

            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();

            dialogWindow.setGravity(Gravity.CENTER);

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(params);

            resources = context.getResources();
            packageName = context.getPackageName();

            int layoutId = resources.getIdentifier(TextDecoder.decode(new byte[]{}, 108), TextDecoder2.decode(new byte[]{}, 246), packageName);

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);

            TextView noticeView = viewGroup.findViewById(R.id.txt_kfdh);
            noticeView.setText(TextDecoder.decode(new byte[]{}, 89));

            // The content view has to be set before the this.findViewById lookups below, because
            // they search the dialog's content.
            this.setContentView(viewGroup);

            int backgroundId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 38), TextDecoder2.decode(new byte[]{}, 238), appPackageName);

            // Uses the application package name captured earlier for this lookup, whereas the
            // other lookups re-read it from the context.
            this.getWindow().setBackgroundDrawableResource(backgroundId);

            // Now customize the content...
            if (percentage > 0) {
                DecimalFormat percentFormat = new DecimalFormat(TextDecoder.decode(new byte[]{}, 3));

                resources = context.getResources();
                packageName = context.getPackageName();

                int percentageId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 183), TextDecoder2.decode(new byte[]{}, 46), packageName);

                TextView percentageView = this.findViewById(percentageId);

                if (percentageView != null) {
                    percentageView.setText(percentFormat.format((double) percentage / 100) + TextDecoder.decode(new byte[]{}, 249));
                }
            }

            // On this path the title goes into a separately looked-up view with the same marquee
            // and focus setup. Unlike messageView, it has no click handler to regain focus.
            if (title.length() > 0) {
                resources = context.getResources();
                packageName = context.getPackageName();

                int titleId = resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 24), TextDecoder.decode(new byte[]{}, 53), packageName);

                TextView titleView = this.findViewById(titleId);

                if (titleView != null) {
                    titleView.setHorizontallyScrolling(true);
                    titleView.setMarqueeRepeatLimit(-1);

                    titleView.setClickable(true);
                    titleView.setFocusableInTouchMode(true);
                    titleView.requestFocus();

                    titleView.setText(title);
                }
            }

            resources = context.getResources();
            packageName = context.getPackageName();

            // progressText and progressIcon are bound only here, so setProgress has no effect on
            // the first path.
            this.progressText = this.findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 116), TextDecoder.decode(new byte[]{}, 31), packageName));

            resources = context.getResources();
            packageName = context.getPackageName();

            this.progressIcon = this.findViewById(resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 24), packageName));

            resources = context.getResources();
            packageName = context.getPackageName();

            ImageButton closeButton = this.findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 248), TextDecoder.decode(new byte[]{}, 225), packageName));

            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            resources = context.getResources();
            packageName = context.getPackageName();

            this.positiveButton = this.findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 77), TextDecoder2.decode(new byte[]{}, 237), packageName));

            if (this.positiveButton != null) {
                this.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPositiveListener(PayDialog.this) != null) {
                            getPositiveListener(PayDialog.this).onClick(view);
                        }
                    }
                });
            }

            // The positive button starts hidden; setPositiveListener with a non-null listener
            // shows it.
            this.positiveButton.setVisibility(View.GONE);

            resources = context.getResources();
            packageName = context.getPackageName();

            this.negativeButton = this.findViewById(resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 145), TextDecoder.decode(new byte[]{}, 133), packageName));

            if (this.negativeButton != null) {
                this.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getNegativeListener(PayDialog.this) != null) {
                            getNegativeListener(PayDialog.this).onClick(view);
                        }
                    }
                });
            }

            // The negative button starts hidden for the same reason, until setNegativeListener
            // makes it visible.
            this.negativeButton.setVisibility(View.GONE);

            resources = context.getResources();
            packageName = context.getPackageName();

            // titleText is bound only on this path, which is what gives setTitle a target.
            this.titleText = this.findViewById(resources.getIdentifier(TextDecoder2.decode(new byte[]{}, 68), TextDecoder2.decode(new byte[]{}, 158), packageName));
        }
    }

    /**
     * Takes a fraction and shows it as a whole percentage, truncating rather than rounding: 0.5
     * shows 50 and about 0.257 shows 25. Values of 0 or below are ignored and leave the text and
     * icon in their current state.
     */
    public void setProgress(float progress) {
        if (progress > 0 && this.progressText != null) {
            this.progressText.setText(TextDecoder2.decode(new byte[]{}, 83) + (int) (progress * 100) + TextDecoder.decode(new byte[]{}, 42));
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }
}
