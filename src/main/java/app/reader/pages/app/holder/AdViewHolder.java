package app.reader.pages.app.holder;

import android.view.View;
import android.widget.FrameLayout;

import ad.core.model.feed.AdHolder;

public class AdViewHolder implements AdHolder {
    public final FrameLayout root;

    public AdViewHolder(FrameLayout root) {
        this.root = root;
    }

    public void setTitleViewId(int titleViewId) {
    }

    public void setContentViewId(int contentViewId) {
    }

    public void setLogoViewId(int logoViewId) {
    }

    @Override
    public View getContainer() {
        return root;
    }
}
