/*
 * Shows a consent screen that the user must answer by agreeing or refusing before it closes.
 * onCreate builds the screen from SdkConfig: one to three charge-type lines, a main text with
 * clickable agreement, privacy and (when a policy URL exists) detail links, and an age-level
 * image. Clicks go to one onClick that dispatches on button tags; the agreement flag from
 * getAgreementFlag decides whether the negative button shows and whether refusing goes straight to
 * refuseAndClose or first opens a confirmation dialog. Agreeing or refusing notifies
 * AgreementManager and its optional listener, then finishes.
 */
package com.fenverex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.fy.yxxfd.mi.R;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder2;
import sdk.core.base.base.agreement.AgreementHelper;
import sdk.core.base.base.config.SdkConfig;
import app.sdk.core.core.util.StatsReporter;
import sdk.core.base.util.support.ImmersiveMode;
import app.cache.store.listener.ReporterPackage.AppLog;
import sdk.ui.AgreementManager;
import sdk.ui.sdk.CustomDialog;

public class AgeAppropriateTipsActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Dialog cancelDialog;
    /**
     * Read from the launching intent in onCreate, default 0, and passed to AgreementHelper by
     * every link span when it is clicked.
     */
    public int companyIndex = 0;
    private Button negativeBtn;
    private Button positiveBtn;
    private View rootView = null;
    /**
     * Copy of SdkConfig's age level taken in onCreate; onClick uses it to look up the URL opened
     * from the age image.
     */
    public int ageLevel = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 79);

    /**
     * Shared exit for every refusal path: records the refusal, tells the listener if one is
     * registered, then finishes; the listener is read again on each call, so one set later is
     * still used.
     */
    private void refuseAndClose() {
        AgreementManager.getInstance(this).refuse();
        if (AgreementManager.getInstance(this).listener != null) {
            AgreementManager.getInstance(this).listener.onRefuse();
        }
        finish();
    }

    // Touches are swallowed
    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // Only on devices from O up to, but not including, P, with a target SDK of P or higher,
        // the orientation is left unset and a log entry is reported; everywhere else the
        // configured orientation is applied.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AppLog.report(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 81));
        } else {
            setRequestedOrientation(SdkConfig.getInstance().getOrientation());
        }
        // Runs before super.onCreate, so anything it sets on the activity is in place before the
        // base class initialises.
        SdkConfig.getInstance().prepareActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t25);
        this.rootView = findViewById(R.id.cpo);
        // The window fills the width but wraps its height and is centred, so the layout appears as
        // a box rather than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tv1 = findViewById(R.id.bq8);
        TextView tv2 = findViewById(R.id.dzu);
        TextView tv3 = findViewById(R.id.d0b);
        // All three charge lines start hidden; only the checks below make any of them visible.
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        String[] chargeTypes = SdkConfig.getInstance().getChargeTypes();
        // With no charge types configured, the same line as the first check in the loop is shown.
        if (chargeTypes == null || chargeTypes.length <= 0) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(getResources().getString(R.string.yq7) + getResources().getString(R.string.xpt));
        } else {
            // Each configured type is tested against three substrings; one type may reveal several
            // lines, and a line revealed twice just gets the same text again. If no type matches,
            // all three lines stay hidden.
            for (int i2 = 0; i2 < SdkConfig.getInstance().getChargeTypes().length; i2++) {
                String chargeType = SdkConfig.getInstance().getChargeTypes()[i2];
                if (chargeType.contains(StringDecoder.decode(new byte[]{}, 51))) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(getResources().getString(R.string.yq7) + getResources().getString(R.string.xpt));
                }
                if (chargeType.contains(StringDecoder.decode(new byte[]{}, 108))) {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(getResources().getString(R.string.gnb) + getResources().getString(R.string.bkn));
                }
                if (chargeType.contains(StringDecoder2.decode(new byte[]{}, 127))) {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(getResources().getString(R.string.f_1) + getResources().getString(R.string.sje));
                }
            }
        }
        this.companyIndex = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 73), 0);
        TextView tvMain = findViewById(R.id.dvb);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        tvMain.setMovementMethod(LinkMovementMethod.getInstance());
        // Variant 0 selects the main-screen text and its span offsets.
        tvMain.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        this.closeBtn = findViewById(R.id.xhi);
        // Tags drive onClick: 1 is close, 2 agree, 3 the negative button; the age image gets no
        // tag and is handled by its id instead.
        this.closeBtn.setTag(1);
        this.negativeBtn = findViewById(R.id.xs3);
        this.negativeBtn.setTag(3);
        this.positiveBtn = findViewById(R.id.dzp);
        this.positiveBtn.setTag(2);
        this.ageAppropriateTips = findViewById(R.id.oma);
        AppLog.report(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 27) + SdkConfig.getInstance().getAgeLevel());
        int ageLevel = SdkConfig.getInstance().getAgeLevel();
        this.ageLevel = ageLevel;
        // Levels 1 to 3 each show their own image; any other value hides it, which also leaves
        // nothing to tap for the age URL.
        switch (ageLevel) {
            case 1:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.deb));
                break;
            case 2:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ymb));
                break;
            case 3:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.nid));
                break;
            default:
                this.ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        this.closeBtn.setOnClickListener(this);
        this.negativeBtn.setOnClickListener(this);
        this.positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);
        int flag = getAgreementFlag();
        // The negative button appears only for flags 4, 5 and 6, which includes an unset flag
        // because getAgreementFlag maps it to 6.
        if (flag == 4 || flag == 5 || flag == 6) {
            this.negativeBtn.setVisibility(View.VISIBLE);
        } else {
            this.negativeBtn.setVisibility(View.GONE);
        }
        ImmersiveMode.apply(this);
        StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 127));
    }

    // The back key is blocked
    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys still reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the linked text: variant 1 for the cancel dialog, any other value for the main
     * screen. Spans are placed at fixed offsets. For the main text, agreement covers 7 to 13,
     * privacy 14 to 20 and detail 21 to 29; for the dialog, 2 to 6, 7 to 11 and 12 to 18. Each
     * string resource must be at least as long as its last span end, or setSpan throws.
     */
    private SpannableStringBuilder createSpannableString(int variant) {
        String url = SdkConfig.getInstance().getPolicyUrl();
        // The policy URL picks between two texts; an empty URL selects the text without a detail
        // link.
        String mainTips = TextUtils.isEmpty(url) ? getResources().getString(R.string.fzw) : getResources().getString(R.string.ohg);
        int privacyStart = 14;
        int detailStart = 21;
        int detailLength = 8;
        int linkLength = 6;
        int agreementStart;
        // The dialog text uses other span offsets
        if (variant == 1) {
            if (TextUtils.isEmpty(url)) {
                mainTips = getResources().getString(R.string.xsv);
            } else {
                mainTips = getResources().getString(R.string.l69);
            }
            agreementStart = 2;
            privacyStart = 7;
            detailStart = 12;
            detailLength = 6;
            linkLength = 4;
        } else {
            agreementStart = 7;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mainTips);
        // Without a URL only the agreement and privacy ranges are coloured; with one, the detail
        // range is coloured too.
        if (TextUtils.isEmpty(url)) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 239))), agreementStart, agreementStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 11))), privacyStart, privacyStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 70))), agreementStart, agreementStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 240))), privacyStart, privacyStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 12))), detailStart, detailStart + detailLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The ClickableSpan's updateDrawState sets its own colour and removes the default
        // underline, so link styling comes from here as well as from the foreground span over the
        // same range.
        builder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                StatsReporter.reportSingle(StringDecoder.decode(new byte[]{}, 115));
                // companyIndex is read when the link is tapped, not when the span is built.
                AgreementHelper.getInstance().openAgreement(AgeAppropriateTipsActivity.this, AgeAppropriateTipsActivity.this.companyIndex);
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 29)));
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + linkLength, 0);
        builder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                AgreementHelper.getInstance().openPrivacy(AgeAppropriateTipsActivity.this, AgeAppropriateTipsActivity.this.companyIndex);
                StatsReporter.reportSingle(StringDecoder.decode(new byte[]{}, 42));
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 242)));
                ds.setUnderlineText(false);
            }
        }, privacyStart, linkLength + privacyStart, 0);
        // The detail link is added only when a policy URL exists, matching the text chosen above.
        if (!TextUtils.isEmpty(url)) {
            builder.setSpan(new ClickableSpan() {
                @Override // android.text.style.ClickableSpan
                public void onClick(View widget) {
                    AgreementHelper.getInstance().openDetail(AgeAppropriateTipsActivity.this, AgeAppropriateTipsActivity.this.companyIndex);
                    StatsReporter.reportSingle(StringDecoder.decode(new byte[]{}, 184));
                }

                @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 150)));
                    ds.setUnderlineText(false);
                }
            }, detailStart, detailLength + detailStart, 0);
        }
        return builder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the age image reaches this branch among the views registered here; it opens the URL
        // for the stored age level, and nothing happens when that URL is empty.
        if (view.getTag() == null) {
            if (view.getId() == R.id.oma) {
                String verifyUrl = SdkConfig.getInstance().getAgeTipsUrl(this, this.ageLevel);
                if (!TextUtils.isEmpty(verifyUrl)) {
                    SdkConfig.getInstance().openUrl(this, verifyUrl);
                    return;
                }
                return;
            }
            return;
        }
        // The cast relies on every tagged view carrying an Integer, as set in onCreate.
        int type = ((Integer) view.getTag()).intValue();
        switch (type) {
            case 1:
                StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 162));
                int flag = getAgreementFlag();
                // Close asks for confirmation for flags 2, 3, 5 and 6, and refuses at once for any
                // other flag.
                if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                    showCancelDialog(flag);
                    return;
                } else {
                    refuseAndClose();
                    return;
                }
            case 2:
                StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 129));
                // Agreeing records consent, notifies the listener if set, and closes the screen.
                AgreementManager.getInstance(this).agree();
                if (AgreementManager.getInstance(this).listener != null) {
                    AgreementManager.getInstance(this).listener.onAgree();
                }
                finish();
                return;
            case 3:
                StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 171));
                int flag2 = getAgreementFlag();
                // The negative button confirms only for flags 5 and 6; otherwise it refuses
                // directly.
                if (flag2 == 5 || flag2 == 6) {
                    showCancelDialog(flag2);
                    return;
                } else {
                    refuseAndClose();
                    return;
                }
            default:
                return;
        }
    }

    private int getAgreementFlag() {
        int flag = AgreementHelper.getInstance().getAgreementFlag();
        // An unset flag counts as 6
        if (flag == -1) {
            // Both callers compare against this value, so an unset flag shows the negative button
            // and makes the dialog's negative choice refuse.
            return 6;
        }
        return flag;
    }

    /**
     * Opens the confirmation dialog and hides the main view behind it. The flag is captured so the
     * dialog's negative button can choose between refusing and going back.
     */
    private void showCancelDialog(final int flag) {
        StatsReporter.reportSingle(StringDecoder.decode(new byte[]{}, 46));
        Dialog dialog = createCancelDialog(this, "", getString(R.string.rb3), getString(R.string.z54), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Dialog positive: the same agree, listener and finish sequence as the main agree
                // button.
                StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 181));
                AgeAppropriateTipsActivity.this.cancelDialog.cancel();
                AgreementManager.getInstance(AgeAppropriateTipsActivity.this).agree();
                if (AgreementManager.getInstance(AgeAppropriateTipsActivity.this).listener != null) {
                    AgreementManager.getInstance(AgeAppropriateTipsActivity.this).listener.onAgree();
                }
                AgeAppropriateTipsActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                StatsReporter.reportSingle(StringDecoder.decode(new byte[]{}, 100));
                // For flags 3 and 6 the dialog's negative choice refuses and closes; for other
                // flags it only dismisses the dialog and shows the main view again.
                if (flag == 3 || flag == 6) {
                    AgeAppropriateTipsActivity.this.cancelDialog.cancel();
                    AgeAppropriateTipsActivity.this.refuseAndClose();
                } else {
                    AgeAppropriateTipsActivity.this.cancelDialog.cancel();
                    AgeAppropriateTipsActivity.this.rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The dialog's close icon always returns to the main view without recording a
                // choice.
                StatsReporter.reportSingle(StringDecoder2.decode(new byte[]{}, 181));
                AgeAppropriateTipsActivity.this.cancelDialog.cancel();
                AgeAppropriateTipsActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        });
        // The field is set before show, so the listeners, which run only after the dialog is
        // visible, can cancel it through this field.
        this.cancelDialog = dialog;
        // Back and outside taps cannot dismiss the dialog, so the main view is only made visible
        // again by one of the three buttons.
        dialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.show();
        // INVISIBLE keeps the main layout's space while hiding it.
        this.rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the dialog from its own layout, fills its message with the variant 1 linked text, and
     * wires each button only when its listener is non-null.
     */
    private Dialog createCancelDialog(Context context, String title, String positiveButtonText, String negativeButtonText, View.OnClickListener positiveButtonClickListener, View.OnClickListener negativeButtonClickListener, View.OnClickListener closeButtonOnClickListener) {
        Dialog dialog = new CustomDialog(context, 330.0f, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.tyi, R.style.nod);
        dialog.setContentView(R.layout.tyi);
        TextView msg = dialog.findViewById(R.id.oii);
        Button positiveBtn = dialog.findViewById(R.id.btn_positive);
        Button negativeBtn = dialog.findViewById(R.id.btn_negative);
        ImageView closeBtn = (AppCompatImageView) dialog.findViewById(R.id.ebo);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog text uses the same link handlers as the main text, so taps open the same
        // agreement, privacy and detail pages.
        msg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveBtn.setText(positiveButtonText);
        negativeBtn.setText(negativeButtonText);
        if (positiveButtonClickListener != null) {
            positiveBtn.setOnClickListener(positiveButtonClickListener);
        }
        if (negativeButtonClickListener != null) {
            negativeBtn.setOnClickListener(negativeButtonClickListener);
        }
        if (closeButtonOnClickListener != null) {
            closeBtn.setOnClickListener(closeButtonOnClickListener);
        }
        return dialog;
    }
}
