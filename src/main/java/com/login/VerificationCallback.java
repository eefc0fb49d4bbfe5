package com.login;

import com.device.DeviceInfo;

import app.core.account.common.AccountService;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VerificationCallback implements AccountService.Callback {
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
                String appid = DeviceInfo.decryptAes(StringDecoder.decode(new byte[]{}, 73), StringDecoder3.decode(new byte[]{}, 169));
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(appid);
                client.newCall(builder.build()).enqueue(new HttpResponseHandler(this, appid));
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
