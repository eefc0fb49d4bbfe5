package com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fy.yxxfd.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
    }

    private DialogActivity open() {
        return Robolectric.buildActivity(DialogActivity.class, new Intent(app, DialogActivity.class)).setup().get();
    }

    @Test
    public void eitherButtonFinishesIt() {
        DialogActivity activity = open();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.getWindow().getAttributes().width);
        assertEquals(Gravity.CENTER, activity.getWindow().getAttributes().gravity);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.bt4).performClick();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.p28).performClick();
        assertTrue(activity.isFinishing());
    }
}
