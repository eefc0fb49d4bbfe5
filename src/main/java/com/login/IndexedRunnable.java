package com.login;

import app.decoder.decoder.strings.strings.StringDecoder;

public class IndexedRunnable implements Runnable {

    public final int index;
    public final ResponseCallback callback;

    public IndexedRunnable(ResponseCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        int i = this.index;
        if (i > 0) {
            ResponseCallback o = this.callback;
            LoginActivity loginActivity = o.activity;
            LoginActivity.showRetryDialog(loginActivity, loginActivity, o.message, i);
            return;
        }
        LoginActivity loginActivity2 = this.callback.activity;
        LoginActivity.showVerifyDialog(loginActivity2, loginActivity2, StringDecoder.decode(new byte[]{}, 21), this.callback.message, this.index);
    }
}
