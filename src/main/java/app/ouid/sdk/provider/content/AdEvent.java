package app.ouid.sdk.provider.content;

import android.content.Context;

import app.ouid.provider.client.core.StringDecoder3;

public class AdEvent {

    public static boolean isEnabled(Context context) {
        return StringDecoder3.getInstance(context).isEnabled();
    }

    public static String getId(Context context) {
        return StringDecoder3.getInstance(context).getAnimator();
    }

}
