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
    public void onResult(int code, String message, int age) {
        this.listener.loginActivity.progressDialog.dismiss();
        if (code == 0) {
            PrefsStore.putString(StringDecoder3.decode(new byte[]{}, 92), String.valueOf(age));
            if (age <= 18) {
                String checkUrl = DeviceInfo.decryptAes(StringDecoder.decode(new byte[]{}, 73), StringDecoder3.decode(new byte[]{}, 169));
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(checkUrl);
                client.newCall(builder.build()).enqueue(new HttpResponseHandler(this, checkUrl));
                return;
            }
            LoginActivity.setCanSubmit(this.listener.loginActivity, false);
            this.listener.loginActivity.showMessage(StringDecoder.decode(new byte[]{}, 26));
            LoginActivity.getRootLayout(this.listener.loginActivity).postDelayed(new CompleteRunnable(this, age), 500);
        } else {
            this.listener.loginActivity.showMessage(StringDecoder.decode(new byte[]{}, 59) + message);
        }
    }
}
