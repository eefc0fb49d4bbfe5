package app.sdk.lib.lib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigTest {

    @Test
    public void readsTheRootsDirectChildren() {
        XmlConfig config = XmlConfig.create(
                "<config><channel>store</channel><debug>true</debug><group><inner>x</inner></group><empty/></config>");

        assertEquals("store", config.get("channel", "none"));
        assertEquals("true", config.get("debug", "false"));
        assertEquals("fallback", config.get("inner", "fallback"));
        assertEquals("fallback", config.get("empty", "fallback"));
        assertEquals("fallback", config.get("missing", "fallback"));
    }

    @Test
    public void emptyOrBrokenXmlGivesNull() {
        assertNull(XmlConfig.create(""));
        assertNull(XmlConfig.create(null));
        assertNull(XmlConfig.create("<config><channel>store</config>"));
    }
}
