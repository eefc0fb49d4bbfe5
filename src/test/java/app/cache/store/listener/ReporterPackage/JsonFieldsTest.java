package app.cache.store.listener.ReporterPackage;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFieldsTest {

    @Test
    public void readsFieldsOrGivesTheDefault() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"x\",\"count\":7,\"word\":\"seven\"}");

        assertEquals("x", JsonFields.getStringOr(json, "name", "d"));
        assertEquals("d", JsonFields.getStringOr(json, "other", "d"));
        assertEquals(7, JsonFields.getIntOr(json, "count", -1));
        assertEquals(-1, JsonFields.getIntOr(json, "other", -1));
        assertEquals(-1, JsonFields.getIntOr(json, "word", -1));
    }
}
