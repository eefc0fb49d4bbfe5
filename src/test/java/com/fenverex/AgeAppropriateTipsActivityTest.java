package com.fenverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fy.yxxfd.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class AgeAppropriateTipsActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
    }

    /** Opens the screen; returns the line of the screen where it stops. */
    private int openUntilItStops(ActivityController<AgeAppropriateTipsActivity> controller) {
        try {
            controller.setup();
            fail("the span colours are hidden: Color.parseColor gets no colour");
        } catch (StringIndexOutOfBoundsException e) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().equals(AgeAppropriateTipsActivity.class.getName())) {
                    assertEquals("createSpannableString", frame.getMethodName());
                    return frame.getLineNumber();
                }
            }
        }
        throw new AssertionError("not stopped in the screen");
    }

    @Test
    public void opensAndStopsAtTheHiddenSpanColours() {
        ActivityController<AgeAppropriateTipsActivity> controller = Robolectric.buildActivity(
                AgeAppropriateTipsActivity.class, new Intent(app, AgeAppropriateTipsActivity.class));
        assertEquals(184, openUntilItStops(controller));
        // up to there: its layout, and with no charge types configured, the second notice alone
        AgeAppropriateTipsActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.bq8).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dzu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.d0b).getVisibility());

        // with a policy page the text has three links; it stops at their first colour
        Bundle metaData = new Bundle();
        metaData.putString("sdk.policy_url", "https://localhost/policy");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals(187, openUntilItStops(Robolectric.buildActivity(
                AgeAppropriateTipsActivity.class, new Intent(app, AgeAppropriateTipsActivity.class))));
    }
}
