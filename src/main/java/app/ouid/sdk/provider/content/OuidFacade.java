package app.ouid.sdk.provider.content;

import android.content.Context;

import app.ouid.provider.client.core.OuidClient;

public class OuidFacade {

    public static boolean isEnabled(Context context) {
        return OuidClient.getInstance(context).isEnabled();
    }

    public static String getId(Context context) {
        return OuidClient.getInstance(context).getOuid();
    }

}
