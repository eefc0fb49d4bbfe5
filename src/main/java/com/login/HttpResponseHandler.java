package com.login;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpResponseHandler implements Callback {

    public final VerificationCallback callback;
    public final String url;

    public HttpResponseHandler(VerificationCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            if (response.isSuccessful()) {
                String data = response.body().string();
                AppLog.report(LoginActivity.getLogTag(this.callback.listener.loginActivity), StringDecoder.decode(new byte[]{}, 30) + data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull(StringDecoder.decode(new byte[]{}, 132))) {
                        MainThreadPoster.post(new ResponseDelayRunnable(this));
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        this.callback.listener.loginActivity.showMessage(StringDecoder3.decode(new byte[]{}, 185));
    }
}
