package com.login;

/**
 * Shows the retry dialog for the given address.
 */
public class ResponseDelayRunnable implements Runnable {

    public final HttpResponseHandler handler;

    public ResponseDelayRunnable(HttpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpResponseHandler o = this.handler;
        LoginActivity loginActivity = o.callback.listener.loginActivity;
        LoginActivity.showRetryDialog(loginActivity, loginActivity, o.url, 120);
    }
}
