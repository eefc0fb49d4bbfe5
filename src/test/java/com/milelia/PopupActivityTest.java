package com.milelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fy.yxxfd.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
    }

    private PopupActivity open() {
        // the extra's key is hidden: the same decoder call as the screen's
        Intent intent = new Intent(app, PopupActivity.class).putExtra(TextDecoder.decode(new byte[] {}, 123), "message");
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    @Test
    public void showsItsMessageAndClosesOnItsCloseView() {
        PopupActivity activity = open();
        assertEquals("message", activity.messageView.getText().toString());
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.q6b).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnATouchOutsideOnly() {
        PopupActivity activity = open();
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inLandscapeSpansTheWidthWithSmallText() {
        Bundle metaData = new Bundle();
        metaData.putInt("sdk.orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        PopupActivity activity = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, activity.getWindow().getAttributes().width);
        assertEquals(10 * app.getResources().getDisplayMetrics().scaledDensity, activity.messageView.getTextSize(), 0.01f);
        assertTrue(activity.messageView.getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }
}
