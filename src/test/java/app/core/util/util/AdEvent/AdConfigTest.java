package app.core.util.util.AdEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad config: its sources, its parsing of what it does not find and its slot lookup. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void noConfigWithoutItsAssetOrFileOrFromTextItCannotParse() {
        assertNull(AdConfig.load(RuntimeEnvironment.getApplication()));
        assertNull(AdConfig.fromString(null));
        assertNull(AdConfig.fromString("not json"));
        assertNull(AdConfig.fromString("{\"other\": []}"));
    }

    @Test
    public void entriesWithoutTheirFieldsTakeTheDefaults() throws Exception {
        AdConfig.LinkEntry link = new AdConfig.LinkEntry();
        link.parse(new JSONObject("{\"other\": 1}"));
        assertEquals(100, link.level);
        assertEquals("", link.url);
        AdConfig.AdSlot slot = new AdConfig.AdSlot();
        slot.parse(new JSONObject("{}"));
        assertEquals(-1, slot.getSlotIndex());
        assertFalse(new AdConfig.AppEntry().parse(new JSONObject("{\"other\": []}")));
    }

    @Test
    public void slotsAreFoundByAppNameAndTypeInAnyCase() {
        AdConfig config = new AdConfig();
        AdConfig.AppEntry app = new AdConfig.AppEntry();
        app.appName = "Game";
        AdConfig.AdSlot banner = new AdConfig.AdSlot();
        banner.slotType = "Banner";
        app.slots.add(banner);
        config.apps.add(app);
        assertSame(banner, config.findAdSlot("GAME", "banner"));
        assertNull(config.findAdSlot("game", "splash"));
        assertNull(config.findAdSlot("other", "banner"));
        assertNull(config.findAdSlot("", "banner"));
    }
}
