package app.reader.pages.ads.image;

import android.view.View;
import android.view.ViewGroup;

/** The view of an ad view's layout that the ad's image goes into. */
public class AdImageHolder {
    public final ViewGroup root;
    public View view;

    public AdImageHolder(ViewGroup root) {
        this.root = root;
    }

    public void bindView(int viewId) {
        view = root.findViewById(viewId);
    }
}
