package app.cache.store.listener.ReporterPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class PrefsFacadeTest {

    @Before
    public void setUp() {
        AppContextProvider.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        PrefsFacade.prefs = null;
        PrefsFacade.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndReadsEachKindOfValue() {
        PrefsFacade.putInt("ad", "count", 7);
        PrefsFacade.putLong("ad", "time", 1234567890123L);
        PrefsFacade.putBoolean("ad", "shown", true);
        PrefsFacade.putString("ad", "slot", "banner");
        assertEquals(7, PrefsFacade.getInt("ad", "count", 0));
        assertEquals(1234567890123L, PrefsFacade.getLong("ad", "time", 0));
        assertTrue(PrefsFacade.getBoolean("ad", "shown", false));
        assertEquals("banner", PrefsFacade.getString("a", "dslot", "")); // the key is the two parts joined
        assertFalse(PrefsFacade.contains("ad", "none"));
        assertEquals(5, PrefsFacade.getInt("ad", "none", 5));

        Set<String> set = new HashSet<>(Collections.singletonList("x"));
        PrefsFacade.putStringSet("set", set);
        assertEquals(set, PrefsFacade.getStringSet("set", null));

        Map<String, Map<String, String>> nested = new HashMap<>();
        nested.put("banner", Collections.singletonMap("width", "320"));
        PrefsFacade.putMap("slots", nested);
        assertEquals("320", PrefsFacade.getNestedMap("slots").get("banner").get("width"));
        assertEquals(null, PrefsFacade.getNestedMap("nothing"));
    }

    @Test
    public void launchClockKeepsTheFirstLaunchAndTimesThisOne() throws InterruptedException {
        LaunchClock first = new LaunchClock();
        first.init();
        assertEquals(first.startTime, first.firstLaunchTime);

        Thread.sleep(20);
        LaunchClock next = new LaunchClock();
        next.init();
        assertEquals(first.firstLaunchTime, next.firstLaunchTime);
        assertTrue(next.startTime > first.startTime);
        assertTrue(next.millisSinceFirstLaunch() >= next.startTime - first.startTime);
        assertEquals(0, next.secondsSinceLaunch());
    }
}
