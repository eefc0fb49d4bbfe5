package app.core.net;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class AdEventTest {

    @Before
    public void setUp() {
        AppContextProvider.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playTimeCountsWholeSecondsFromStartToPause() {
        AdEvent counter = new AdEvent();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        counter.onPause(); // not started: nothing counted
        assertEquals(0, counter.timer);

        counter.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2900));
        counter.onPause();
        assertEquals(2, counter.timer);
        assertEquals(2, counter.totalTime);
    }
}
