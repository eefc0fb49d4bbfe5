package app.reader.pages.media;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The video views the native ad views show, held weakly so that a closed ad's view is not kept. */
public final class MediaViewHelper {
    public static final Set<View> mediaViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void addMediaView(View view) {
        mediaViews.add(view);
    }
}
