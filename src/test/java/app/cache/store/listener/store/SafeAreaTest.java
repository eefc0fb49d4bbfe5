package app.cache.store.listener.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SafeAreaTest {
    @Test
    public void safeAreaIsTheWindowLessTheCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CutoutHelper.hasCutout(activity));
        Rect whole = CutoutHelper.getSafeArea(activity);

        // the window manager of a device with a 60 px notch at the top
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 60, 0, 0), null, new Rect(0, 0, 100, 60), null, null));
        root.getInsetsController().onStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CutoutHelper.hasCutout(activity));
        Rect safe = CutoutHelper.getSafeArea(activity);
        assertEquals(whole.top + 60, safe.top);
        assertEquals(whole.bottom, safe.bottom);

        // API 28 has the platform's cutout too
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(CutoutHelper.hasCutout(activity));
            assertEquals(safe, CutoutHelper.getSafeArea(activity));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
