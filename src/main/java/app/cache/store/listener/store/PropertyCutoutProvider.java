/*
 * Specialises both checks. hasCutout reads a named system property through reflection and compares
 * it to a fixed value. getCutoutInsets tries its own dimension resource before deferring to the
 * base lookup. Both inset paths end in getInsetsForRotation, so the edge still follows the display
 * rotation. getProperty absorbs every failure and returns the given default, so callers never see
 * reflection errors.
 */
package app.cache.store.listener.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

public final class PropertyCutoutProvider extends CutoutProvider {
    /**
     * Resolved again with Class.forName on every getProperty call, and the Method is looked up
     * again too; neither is cached.
     */
    public final String propertiesClassName = app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 238);

    // Reads a value by reflection; falls back to defaultValue on failure.
    @SuppressLint("PrivateApi")
    public final String getProperty(String key, String defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(key, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 114));
        kotlin.jvm.internal.Intrinsics.checkNotNull(defaultValue, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 78));
        try {
            Class<?> cls = Class.forName(this.propertiesClassName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cls, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 218));
            Method method = cls.getMethod(app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 186), String.class, String.class);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(method, app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 107));
            // The class object is passed as the receiver, which works for a static method;
            // otherwise invoke throws and the default is returned. A null result becomes a
            // NullPointerException, so the Exception branch below returns defaultValue.
            Object value = method.invoke(cls, key, defaultValue);
            if (value != null) {
                return (String) value;
            }
            throw new NullPointerException(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 151));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @Override
    public Rect getCutoutInsets(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 161));
        int identifier = context.getResources().getIdentifier(app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 37), app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 83), app.decoder.decoder.strings.strings.TextDecoder.decode(new byte[]{}, 110));
        // getDimensionPixelSize rounds up, so any non-zero dimension yields at least one pixel. A
        // 0 here, from a missing or zero-valued resource, hands the call to the base class's own
        // resource lookup, which then decides the Rect.
        int dimensionPixelSize = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        return dimensionPixelSize == 0 ? super.getCutoutInsets(context) : getInsetsForRotation(context, dimensionPixelSize);
    }

    @Override
    public boolean hasCutout(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 52));
        // areEqual is null-safe and needs an exact match. When reflection fails, the second
        // argument comes back as the value, so the answer then depends only on whether that
        // default equals the expected string.
        return kotlin.jvm.internal.Intrinsics.areEqual(getProperty(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 70), app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 26)), app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 176));
    }
}
