package sdk.ui.sdk;

import android.app.Dialog;
import android.content.Context;

import app.pay.base.util.ui.DensityUtil;

/** Width and height in dp, or -1 (match parent) / -2 (wrap content). */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, float width, float height, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        getWindow().setLayout(size(context, width), size(context, height));
    }

    private static int size(Context context, float dp) {
        return dp < 0 ? (int) dp : DensityUtil.dpToPx(context, dp);
    }
}
