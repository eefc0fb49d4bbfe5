/*
 * Decodes a raw resource into a Bitmap and returns null instead of throwing when opening or
 * decoding fails.
 */
package app.cache.store.listener.ReporterPackage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    public static Bitmap loadBitmap(Resources resources, int resId) {
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            TypedValue value = new TypedValue();
            is = resources.openRawResource(resId, value);
            // decodeStream returns null for data it cannot decode, so a readable resource that is
            // not an image also yields null.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            /* Ignore */
        } finally {
            // is stays null if openRawResource threw, so only an opened stream is closed. A
            // failure while closing is dropped, and the bitmap is still returned.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    /* Ignore */
                }
            }
        }
        return bitmap;
    }
    public BitmapLoader (){}

}
