package ad.banner.layout.sdk.common;

import android.content.Context;

/** A configured ad value and the most it may be (the banner width in dp, the feed ad count). */
public class BannerQuota {
    private static final BannerQuota INSTANCE = new BannerQuota();

    public int value;
    public int max;

    public static BannerQuota getInstance(Context context) {
        return INSTANCE;
    }

    public int getDelay() {
        return value;
    }

    public int getMaxDelay() {
        return max;
    }
}
