/*
 * Turns a dimension resource, looked up by name in the app's resources, into a Rect inset on the
 * screen edge chosen by the default display's current rotation. getCutoutInsets resolves the
 * resource id and its pixel value, then passes that value to getInsetsForRotation, which reads the
 * rotation from the window manager service. Here hasCutout always returns false;
 * PropertyCutoutProvider overrides it.
 */
package app.cache.store.listener.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

public class CutoutProvider {
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutInsets(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 82));
        // getIdentifier returns 0 when no resource matches, so the inset becomes 0 and the Rect is
        // all zeros at every rotation. getDimensionPixelOffset truncates the pixel value toward
        // zero.
        int identifier = context.getResources().getIdentifier(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 162), app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 126), app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 36));
        return getInsetsForRotation(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }

    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 248));
        return false;
    }

    public final Rect getInsetsForRotation(Context context, int inset) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 219));
        Object systemService = context.getSystemService(app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 48));
        // A missing window service ends in a NullPointerException rather than in a zero Rect.
        if (systemService == null) {
            throw new NullPointerException(app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 64));
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultDisplay, app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 159));
        // Example: inset 80 at ROTATION_270 gives Rect(0, 0, 80, 0), while ROTATION_180 gives all
        // zeros whatever the inset.
        int rotation = defaultDisplay.getRotation();
        // Top edge at rotation 0, left at 1, right at 3, none otherwise.
        return rotation != Surface.ROTATION_0 ? rotation != Surface.ROTATION_90 ? rotation != Surface.ROTATION_270 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, inset, 0) : new Rect(inset, 0, 0, 0) : new Rect(0, inset, 0, 0);
    }
}
