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
        HttpResponseHandler responseHandler = this.handler;
        LoginActivity loginActivity = responseHandler.callback.listener.loginActivity;
        LoginActivity.showRetryDialog(loginActivity, loginActivity, responseHandler.url, 120);
    }
}
