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
public class PlayTimeCounterTest {

    @Before
    public void setUp() {
        AppContextProvider.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playTimeCountsWholeSecondsFromStartToPause() {
        PlayTimeCounter counter = new PlayTimeCounter();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        counter.onPause(); // not started: nothing counted
        assertEquals(0, counter.sessionTime);

        counter.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2900));
        counter.onPause();
        assertEquals(2, counter.sessionTime);
        assertEquals(2, counter.totalTime);
    }
}
