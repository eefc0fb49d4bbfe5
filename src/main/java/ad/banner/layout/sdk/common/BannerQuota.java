package ad.banner.layout.sdk.common;

import android.content.Context;
import android.content.res.Resources;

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

    /** The most an ad may be wide: the screen's width in pixels. */
    public int getMaxWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The most an ad may be high: the screen's height in pixels. */
    public int getMaxHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
