package ad.banner.layout.sdk.common;

import android.content.Context;
import android.content.res.Resources;

/** A configured ad value and its maximum: the banner width in dp, or the feed ad count. */
public class BannerQuota {
    private static final BannerQuota INSTANCE = new BannerQuota();

    public int value;
    public int max;

    public static BannerQuota getInstance(Context context) {
        return INSTANCE;
    }

    public int getValue() {
        return value;
    }

    public int getMax() {
        return max;
    }

    public int getMaxWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getMaxHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
