package app.pay.base.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getWidth(Activity activity, int maxDp) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return maxDp > 0 ? Math.min(width, dpToPx(activity, maxDp)) : width;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
