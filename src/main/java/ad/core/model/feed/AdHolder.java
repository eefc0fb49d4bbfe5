package ad.core.model.feed;

import android.view.View;

public interface AdHolder {
    View getContainer();
}
