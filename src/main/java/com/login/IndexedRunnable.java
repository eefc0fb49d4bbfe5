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
            LoginMessage o = this.loginMessage;
            LoginActivity loginActivity = o.activity;
            LoginActivity.showRetryDialog(loginActivity, loginActivity, o.message, i);
            return;
        }
        LoginActivity loginActivity2 = this.loginMessage.activity;
        LoginActivity.showVerifyDialog(loginActivity2, loginActivity2, StringDecoder.decode(new byte[]{}, 21), this.loginMessage.message, this.index);
    }
}
