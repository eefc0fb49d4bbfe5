package app.pay.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import app.cache.store.listener.ReporterPackage.PrefsFacade;
import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.StringCipher2;

/** The pay dialogs and the pay config run up to their look-ups by hidden names. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {

    @Test
    public void adDialogReadsItsLayoutModeAndSkipsTheMissingLayout() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsFacade.putInt(StringCipher.decode(new byte[]{}, 251), StringCipher2.decode(new byte[]{}, 231), 1);
        AdDialog dialog = new AdDialog(app);
        assertEquals(1, dialog.layoutMode);
        assertNull(dialog.closeButton);
    }

    @Test
    public void payConfigKeepsTopLevelValuesFromAppStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String xml = "<config><appid>123</appid><name> Game </name><item><id>7</id></item></config>";
        try (FileOutputStream out = app.openFileOutput("pay.xml", 0)) {
            out.write(xml.getBytes("UTF-8"));
        }
        PayConfigXml config = new PayConfigXml();
        config.parse(app, "pay.xml");
        assertEquals(xml, config.getXml());
        assertEquals("123", config.values.get("appid"));
        assertEquals("Game", config.values.get("name"));
        // the item block's tag names are hidden: no item is recognised
        assertEquals(0, config.count());

        PayConfigXml missing = new PayConfigXml();
        missing.parse(app, "absent.xml");
        assertTrue(missing.values.isEmpty());
        assertNull(missing.getXml());
    }
}
