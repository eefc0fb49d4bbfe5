package ad.core.model.feed;

import android.view.View;

/** A native ad's rendered view: the container its ad content is in. */
public interface AdHolder {
    View getContainer();
}
