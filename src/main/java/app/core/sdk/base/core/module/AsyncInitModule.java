package app.core.sdk.base.core.module;

import android.content.Context;

import app.core.sdk.base.core.callback.InitFinishListener;

/** The host loads the other modules only after this module's init has finished. */
public class AsyncInitModule extends SdkModule {
    private InitFinishListener callback;

    public void setCallback(InitFinishListener callback) {
        this.callback = callback;
    }

    /** An init that takes time overrides this and calls {@link #finish()} when done. */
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
