package sdk.core.base.util.support;

import android.app.Activity;
import android.view.View;

/** Hides the system bars as the game does; call it once the content is set. */
public final class ImmersiveMode {
    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
