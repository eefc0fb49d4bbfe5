package app.core.sdk.base.core.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class SdkModule {
    public void attachBaseContext(Application application, Context base) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onInit(Context context) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void stop() {
    }
}
