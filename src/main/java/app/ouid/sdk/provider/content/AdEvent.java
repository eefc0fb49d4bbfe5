package app.ouid.sdk.provider.content;

import android.content.Context;

public class AdEvent {

    public static boolean isEnabled(Context context) {
        return OuidManager.getInstance(context).isEnabled();
    }

    public static String getId(Context context) {
        return OuidManager.getInstance(context).getId();
    }

}
