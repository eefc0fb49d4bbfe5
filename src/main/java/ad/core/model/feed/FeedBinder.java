package ad.core.model.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface FeedBinder {
    interface HolderBinder {
        void bind(AdHolder holder, List<View> views, FrameLayout.LayoutParams logoParams);
    }

    interface ContainerBinder {
        void bind(ViewGroup container, List<View> views, FrameLayout.LayoutParams logoParams);
    }
}
