package app.reader.pages.media;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class MediaViewHelper {
    public static final Set<View> mediaViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void addMediaView(View view) {
        mediaViews.add(view);
    }
}
