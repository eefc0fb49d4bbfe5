package com.login;

import com.device.DeviceInfo;

import app.core.account.login.AppContextProvider;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;
import http.ApiFactory;
import http.Loader;

public class VerificationCallback implements AppContextProvider.LoginCallback {
    public final SubmitClickListener listener;
    public final String username;
    public final String password;

    public VerificationCallback(SubmitClickListener listener, String username, String password) {
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResult(int code, String message, int amount) {
        this.listener.loginActivity.progressDialog.dismiss();
        if (code == 0) {
            PrefsStore.putString(StringDecoder3.decode(new byte[]{}, 92), String.valueOf(amount));
            if (amount <= 18) {
                String appid = DeviceInfo.encryptAes(StringDecoder.decode(new byte[]{}, 73), StringDecoder3.decode(new byte[]{}, 169));
                Loader client = new Loader();
                ApiFactory.RequestBuilder builder = new ApiFactory.RequestBuilder();
                builder.setChannelName(appid);
                client.request(builder.getChannelName()).enqueue(new HttpResponseHandler(this, appid));
                return;
            }
            LoginActivity.setCanSubmit(this.listener.loginActivity, false);
            this.listener.loginActivity.showMessage(StringDecoder.decode(new byte[]{}, 26));
            LoginActivity.getBannerLayout(this.listener.loginActivity).postDelayed(new CompleteRunnable(this, amount), 500);
        } else {
            this.listener.loginActivity.showMessage(StringDecoder.decode(new byte[]{}, 59) + message);
        }
    }
}
