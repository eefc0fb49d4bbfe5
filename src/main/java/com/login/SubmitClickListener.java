package com.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.view.View;

import app.core.account.common.AccountService;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class SubmitClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public SubmitClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f});
        animator.setDuration(300);
        animator.start();
        if (!LoginActivity.isCanSubmit(this.loginActivity)) {
            return;
        }
        String username = LoginActivity.getUsernameField(this.loginActivity).getText().toString().trim();
        if (username.length() == 0) {
            this.loginActivity.showMessage(StringDecoder.decode(new byte[]{}, 244));
            return;
        }
        String password = LoginActivity.getPasswordField(this.loginActivity).getText().toString().trim();
        if (password.length() == 0) {
            this.loginActivity.showMessage(StringDecoder3.decode(new byte[]{}, 141));
            return;
        }
        LoginActivity activity = this.loginActivity;
        activity.progressDialog = ProgressDialog.show(activity, "", StringDecoder.decode(new byte[]{}, 12), true);
        AccountService.getInstance().requestLogin(username, password, new VerificationCallback(this, username, password));
    }
}
