package com.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fy.yxxfd.mi.R;

import app.core.account.common.BaseActivity;

public class LoginActivity extends BaseActivity {
    public EditText usernameField;
    public EditText passwordField;
    public View rootLayout;
    public boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login);
        rootLayout = findViewById(R.id.login_root);
        usernameField = findViewById(R.id.login_username);
        passwordField = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new SubmitClickListener(this));
    }

    public static EditText getUsernameField(LoginActivity activity) {
        return activity.usernameField;
    }

    public static EditText getPasswordField(LoginActivity activity) {
        return activity.passwordField;
    }

    public static boolean isCanSubmit(LoginActivity activity) {
        return activity.canSubmit;
    }

    public static void setCanSubmit(LoginActivity activity, boolean canSubmit) {
        activity.canSubmit = canSubmit;
    }

    public static View getRootLayout(LoginActivity activity) {
        return activity.rootLayout;
    }

    public static String getLogTag(LoginActivity activity) {
        return activity.getClass().getSimpleName();
    }

    public static void showRetryDialog(LoginActivity activity, LoginActivity context, String message, int seconds) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        final Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setEnabled(false);
        activity.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ok.setEnabled(true);
            }
        }, seconds * 1000L);
    }

    public static void showVerifyDialog(LoginActivity activity, LoginActivity context, String title, String message, int index) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
