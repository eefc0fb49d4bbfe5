/*
 * Runs a registration form that collects a name, password and its confirmation, phone number and
 * ID card number, then registers them through AccountService. onCreate binds the views and creates
 * the handler before setupListeners attaches watchers and click handlers, so the listeners never
 * see unset fields. Text watchers on the name, confirm-password and ID card fields schedule
 * delayed check runnables on the shared handler, and the ID card watcher also caches the
 * validator's verdict that submitForm later reads. Both the close and submit buttons first require
 * the agreement checkbox to be ticked, offering a dialog that ticks it on the user's behalf.
 */
package com.jalronor;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.yxxfd.mi.R;

import app.core.account.common.AccountService;
import sdk.core.sdk.account.BaseActivity;
import sdk.core.base.base.agreement.AgreementHelper;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class RealNameActivity extends BaseActivity {

    /**
     * Used only as the Log tag in the name watcher.
     */
    public String logTag = StringDecoder.decode(new byte[]{},251);



    /**
     * Read and trimmed by submitForm; whitespace-only input counts as empty there.
     */
    public EditText nameInput,passwordInput,confirmPasswordInput,phoneInput,idCardInput;
    /**
     * Image views acting as buttons; each click plays a 300 ms fade-in as press feedback before
     * its action runs.
     */
    public ImageView closeButton,submitButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;

    /**
     * Binds every view first, and creates the handler on the main thread so that everything posted
     * to it later runs on the UI thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        closeButton = findViewById(R.id.iv_close);
        nameInput = findViewById(R.id.et_name);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        phoneInput = findViewById(R.id.et_phone);
        idCardInput = findViewById(R.id.et_id_card);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        uiHandler = new Handler();
        setupListeners();
    }

    /**
     * Turns two fixed character ranges of the layout's agreement text into red clickable links,
     * one opening the agreement and one the privacy page, both through AgreementHelper with
     * argument 0.
     */
    public final void initAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.getInstance().openAgreement(widget.getContext(), 0);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.getInstance().openPrivacy(widget.getContext(), 0);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // 协议文本中两段可点击文字的固定位置
        builder.setSpan(agreementSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

        // The layout text must be at least 15 characters long, or setSpan throws for the
        // out-of-range end offset.
        builder.setSpan(privacySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

        // Without LinkMovementMethod the spans are drawn but taps on them never reach onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    /**
     * Wires the three input watchers, both buttons and finally the agreement links; it is called
     * once from onCreate after the views are bound.
     */
    public final void setupListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, StringDecoder3.decode(new byte[]{},92)+editable.toString().trim());
                // Removing the pending callback before posting again debounces the check: typing
                // at 0 s and again at 2 s cancels the first post, so the runnable fires only at 5
                // s, three seconds after the last edit.
                uiHandler.removeCallbacks(nameCheckRunnable);
                // The delayed name check is scheduled only while the trimmed name lacks the marker
                // text that submitForm also requires.
                if (!editable.toString().trim().contains(StringDecoder.decode(new byte[]{},112))){
                    uiHandler.postDelayed(nameCheckRunnable,3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits to the confirm field trigger this; changing the first password field
                // afterwards schedules nothing.
                uiHandler.removeCallbacks(passwordCheckRunnable);
                // Compares the untrimmed texts, while submitForm compares trimmed ones, so
                // trailing spaces can schedule this check yet still pass at submit.
                if (!passwordInput.getText().toString().equals(editable.toString())){
                    uiHandler.postDelayed(passwordCheckRunnable,3000);
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                uiHandler.removeCallbacks(idCardCheckRunnable);
                // The validator returns a string verdict that is cached in idCardCheck; submitForm
                // reads this cached value rather than revalidating.
                idCardCheck = app.prefs.IdCardValidator.checkIdCard(editable.toString().trim());
                // A verdict other than the expected one schedules the delayed ID card check three
                // seconds after the last edit.
                if (!idCardCheck.equals(StringDecoder.decode(new byte[]{},67))){
                    uiHandler.postDelayed(idCardCheckRunnable,3000);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA,0.0f, 1f)
                        .setDuration(300)
                        .start();
                // Leaving requires the box ticked; otherwise the dialog's neutral button keeps the
                // user here and the positive button ticks the box, then closes.
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RealNameActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{},72))
                            .setMessage(StringDecoder3.decode(new byte[]{},21))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder3.decode(new byte[]{},120), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{},14), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    agreementCheckBox.setChecked(true);
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                    dialogBuilder.create().show();
                } else {
                    finish();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA,0.0f, 1f)
                        .setDuration(300)
                        .start();
                // Same gate as the close button, but accepting in the dialog ticks the box and
                // submits instead of closing.
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RealNameActivity.this)
                            .setTitle(StringDecoder3.decode(new byte[]{},152))
                            .setMessage(StringDecoder.decode(new byte[]{},151))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{},9), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder3.decode(new byte[]{},217), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    agreementCheckBox.setChecked(true);
                                    dialogInterface.dismiss();
                                    submitForm();
                                }
                            });
                    dialogBuilder.create().show();
                } else {
                    submitForm();
                }

            }
        });
        // Runs last so the links are applied after all listeners are in place.
        initAgreementText();
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure, showing that failure's
     * message; empty checks come first, then the name marker, the password match and the cached ID
     * card verdict. Only when all pass does it show a progress dialog and call register.
     */
    public final void submitForm() {
        // Declared final because the nested callback and runnable capture it when saving the
        // username.
        final String name = nameInput.getText().toString().trim();
        if (name.length()==0){
            showMessage(StringDecoder3.decode(new byte[]{},12));
            return;
        }
        final String password = passwordInput.getText().toString().trim();
        if (password.length()==0){
            showMessage(StringDecoder3.decode(new byte[]{},6));
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length()==0){
            showMessage(StringDecoder.decode(new byte[]{},199));
            return;
        }
        final String phoneNum = phoneInput.getText().toString().trim();
        if (phoneNum.length()==0){
            showMessage(StringDecoder3.decode(new byte[]{},164));
            return;
        }
        String idCard = idCardInput.getText().toString().trim();
        if (idCard.length()==0){
            showMessage(StringDecoder3.decode(new byte[]{},51));
            return;
        }
        if (name.contains(StringDecoder3.decode(new byte[]{},146))){
        } else {
            showMessage(StringDecoder.decode(new byte[]{},43));
            return;
        }
        if (password.equals(confirmPassword)){
        } else {
            showMessage(StringDecoder.decode(new byte[]{},129));
            return;
        }
        // The ID card is never revalidated here; the verdict from the last edit of that field
        // decides, and on failure that verdict string itself is shown as the message.
        if (idCardCheck.equals(StringDecoder3.decode(new byte[]{},183)))
        {
        } else {
            showMessage(idCardCheck);
            return;
        }
        //上传
        registerProgress= ProgressDialog.show(this,"",StringDecoder.decode(new byte[]{},11));
        // userLevel from the callback is not read.
        AccountService.getInstance().register(name,password,phoneNum,idCard,new AccountService.Callback() {
            @Override
            public void onResult(final int status, final String message, final int userLevel) {
                // The progress dialog is dismissed before the one-second delay, so the result
                // message appears about a second after it disappears.
                registerProgress.dismiss();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 means success: the message shows after one second, and after a
                        // further second the name is stored as the username and the activity
                        // closes, two seconds after the result in all.
                        if (status == 0) {
                            showMessage(StringDecoder3.decode(new byte[]{},161));
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BaseActivity.accountPrefs.setUsername(name);
                                    finish();
                                }
                            },1000);
                        } else {
                            // Any nonzero status keeps the form open and shows a fixed prefix
                            // followed by the server's message.
                            showMessage(StringDecoder.decode(new byte[]{},0) + message);
                        }
                    }
                },1000);
            }
        });
    }


}
