package app.reader.pages.app.holder;

import android.view.View;
import android.widget.FrameLayout;

import ad.core.model.feed.AdHolder;

/** A template ad view's views as its ad registers them: the root, and the ids of its title, content and logo. */
public class AdViewHolder implements AdHolder {
    public final FrameLayout root;
    public int titleViewId;
    public int contentViewId;
    public int logoViewId;

    public AdViewHolder(FrameLayout root) {
        this.root = root;
    }

    public void setTitleViewId(int titleViewId) {
        this.titleViewId = titleViewId;
    }

    public void setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
    }

    public void setLogoViewId(int logoViewId) {
        this.logoViewId = logoViewId;
    }

    @Override
    public View getContainer() {
        return root;
    }
}
