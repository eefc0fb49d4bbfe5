/*
 * Computes the part of an activity's visible window that lies clear of the display cutout, and
 * reports whether a cutout exists. On API P and above it reads the platform DisplayCutout from the
 * decor view's root insets. On API O it delegates to a CutoutProvider picked by the device brand.
 * Below O it reports no cutout and zero insets. Reflection exceptions thrown by vendor providers
 * reach callers of the static entry points.
 */
package app.cache.store.listener.store;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import androidx.annotation.RequiresApi;

import app.decoder.decoder.strings.strings.StringPool;
import app.decoder.decoder.strings.strings.StringTable;
import app.internal.util.store.util.SystemFeatureCutoutProvider;
import app.internal.util.store.util.ReflectiveCutoutProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class CutoutHelper {
    /**
     * Shared instance that the static entry points call through; the class keeps no state of its
     * own.
     */
    public static final CutoutHelper INSTANCE = new CutoutHelper();

    // Visible window frame shrunk by the safe insets of the display cutout.
    public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // Example: frame (0,0,1080,2340) with a top inset of 80 becomes (0,80,1080,2340); right
        // and bottom are subtracted because each inset is a distance in from that edge.
        Rect rect = INSTANCE.getWindowFrame(activity);
        Rect cutoutRect;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutoutRect = INSTANCE.getCutoutRect(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cutoutRect = INSTANCE.getVendorCutoutRect(activity);
        } else {
            // No cutout source exists below O, so zero insets leave the frame unchanged.
            cutoutRect = new Rect(0, 0, 0, 0);
        }

        rect.left += cutoutRect.left;
        rect.top += cutoutRect.top;
        rect.right -= cutoutRect.right;
        rect.bottom -= cutoutRect.bottom;
        return rect;
    }

    public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and above, any non-null cutout counts as present; a null cutout falls through
            // to false.
            if (INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O the answer comes entirely from the brand-selected provider.
            return INSTANCE.getProvider().hasCutout(activity);
        }

        return false;
    }

    public final String getBrand() {
        return Build.BRAND;
    }

    public final Rect getWindowFrame(Activity activity) {
        Rect rect = new Rect();
        // Fills the rect with the visible display frame in screen coordinates, so the insets are
        // applied in that space.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getCutoutRect(Activity activity) {
        DisplayCutout displayCutout = this.getDisplayCutout(activity);
        // A missing cutout yields an all-zero Rect, so getSafeArea returns the frame as is.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
    }

    // Picks a vendor-specific cutout provider by the device brand.
    @RequiresApi(Build.VERSION_CODES.O)
    public final CutoutProvider getProvider() {
        // Locale.ROOT keeps the upper-casing independent of the device language, so the hash and
        // equals checks below see the same text on every locale.
        String upperBrand = this.getBrand().toUpperCase(Locale.ROOT);
        // Each case first matches the hash and then confirms with equals, so a brand whose hash
        // merely collides still falls through to the default provider.
        switch (upperBrand.hashCode()) {
            case -1706170181:
                if (upperBrand.equals(StringPool.decode(new byte[]{}, 130))) {
                    return new PropertyCutoutProvider();
                }
                break;
            case 2432928:
                if (upperBrand.equals(StringPool.decode(new byte[]{}, 27))) {
                    return new ReflectiveCutoutProvider();
                }
                break;
            case 2634924:
                if (upperBrand.equals(StringPool.decode(new byte[]{}, 34))) {
                    return new FeatureCutoutProvider();
                }
                break;
            case 2141820391:
                if (upperBrand.equals(StringTable.decode(new byte[]{}, 141))) {
                    return new SystemFeatureCutoutProvider();
                }
        }

        // Brands with no match, and hash matches that fail the equals check, get the base
        // provider.
        return new CutoutProvider();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getVendorCutoutRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        CutoutProvider provider = this.getProvider();
        // Insets are only requested when the provider reports a cutout; otherwise zero insets
        // leave the frame untouched.
        if (provider.hasCutout(activity)) {
            return provider.getCutoutInsets(activity);
        } else {
            return new Rect();
        }
    }
}
