package ad.core.common.res.layout;

import android.app.Activity;
import android.view.View;

import app.core.sdk.sdk.base.AppContextProvider;

/** {@code layout} is the one shown behind a splash ad (0: none). */
public class LayoutLoader {
    private static final LayoutLoader INSTANCE = new LayoutLoader();

    public int layout;

    public static LayoutLoader getInstance() {
        return INSTANCE;
    }

    public int getLayout() {
        return layout;
    }

    public View inflate(int layout, boolean attach) {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (layout == 0 || activity == null) {
            return null;
        }
        return activity.getLayoutInflater().inflate(layout, null, attach);
    }
}
