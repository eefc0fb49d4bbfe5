package com.login;

import app.decoder.decoder.strings.strings.StringDecoder;

public class IndexedRunnable implements Runnable {

    public final int index;
    public final LoginMessage loginMessage;

    public IndexedRunnable(LoginMessage loginMessage, int index) {
        this.loginMessage = loginMessage;
        this.index = index;
    }

    @Override
    public void run() {
        int i = this.index;
        if (i > 0) {
            LoginMessage message = this.loginMessage;
            LoginActivity loginActivity = message.activity;
            LoginActivity.showRetryDialog(loginActivity, loginActivity, message.message, i);
            return;
        }
        LoginActivity loginActivity = this.loginMessage.activity;
        LoginActivity.showVerifyDialog(loginActivity, loginActivity, StringDecoder.decode(new byte[]{}, 21), this.loginMessage.message, this.index);
    }
}
