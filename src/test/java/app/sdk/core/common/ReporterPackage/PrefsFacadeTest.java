package app.sdk.core.common.ReporterPackage;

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

import app.cache.store.listener.ReporterPackage.AdConfig;
import app.cache.store.listener.ReporterPackage.EventCounter;
import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class PrefsFacadeTest {

    @Before
    public void setUp() {
        AppContextProvider.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AdConfig.prefs = null;
        AdConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAndReadsEachKindOfValue() {
        AdConfig.putInt("ad", "count", 7);
        AdConfig.putLong("ad", "time", 1234567890123L);
        AdConfig.putBoolean("ad", "shown", true);
        AdConfig.putString("ad", "slot", "banner");
        assertEquals(7, AdConfig.getInt("ad", "count", 0));
        assertEquals(1234567890123L, AdConfig.getLong("ad", "time", 0));
        assertTrue(AdConfig.getBoolean("ad", "shown", false));
        assertEquals("banner", AdConfig.getString("a", "dslot", "")); // the key is the two parts joined
        assertFalse(AdConfig.contains("ad", "none"));
        assertEquals(5, AdConfig.getInt("ad", "none", 5));

        Set<String> set = new HashSet<>(Collections.singletonList("x"));
        AdConfig.putStringSet("set", set);
        assertEquals(set, AdConfig.getStringSet("set", null));

        Map<String, Map<String, String>> nested = new HashMap<>();
        nested.put("banner", Collections.singletonMap("width", "320"));
        AdConfig.putMap("slots", nested);
        assertEquals("320", AdConfig.getNestedMap("slots").get("banner").get("width"));
        assertEquals(null, AdConfig.getNestedMap("nothing"));
    }

    @Test
    public void eventCounterKeepsTheFirstLaunchAndTimesThisOne() throws InterruptedException {
        EventCounter first = new EventCounter();
        first.init();
        assertEquals(first.startTime, first.timer);

        Thread.sleep(20);
        EventCounter next = new EventCounter();
        next.init();
        assertEquals(first.timer, next.timer);
        assertTrue(next.startTime > first.startTime);
        assertTrue(next.elapsedMillis() >= next.startTime - first.startTime);
        assertEquals(0, next.elapsedSeconds());
    }
}
