package app.core.sdk.base.core.module;

import android.content.Context;

import app.core.sdk.base.core.callback.AdItem;

/**
 * The client module: the host waits for its init to finish (through the callback) before the
 * other modules load.
 */
public class ClientBuilder extends SdkModule {
    private AdItem callback;

    public void setCallback(AdItem callback) {
        this.callback = callback;
    }

    /** A client whose init takes time overrides this and calls {@link #finish()} when it is done. */
    @Override
    public void onInit(Context context) {
        finish();
    }

    protected void finish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
