package app.pay.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;

/** The typed ad record and its map form. */
public class AdRecordTest {

    @Test
    public void unknownKeysAreKeptAsExtrasBothWays() {
        HashMap<String, String> map = new HashMap<>();
        map.put("campaign", "spring");
        map.put("skipped", null);
        AdRecord record = new AdRecord(map);
        assertEquals("spring", record.getExtras().get("campaign"));
        assertEquals(1, record.getExtras().size());
        record.putExtra("", "dropped");
        HashMap<String, String> params = AdRecord.buildParams(record);
        assertEquals("spring", params.get("campaign"));
        assertNotEquals("dropped", params.get(""));
    }

    @Test
    public void knownErrorCodesSetTheMessageAndOthersKeepIt() {
        AdRecord record = new AdRecord();
        assertEquals(-4, record.getErrorCode());
        record.setMessage("kept");
        record.setErrorCode(7);
        assertEquals("kept", record.getMessage());
        for (int code = -3; code <= -1; code++) {
            record.setMessage("kept");
            record.setErrorCode(code);
            assertEquals(code, record.getErrorCode());
            assertNotEquals("kept", record.getMessage());
        }
        record.setMessage(null);
        record.setUrl(null);
        record.setName(null);
        assertEquals("", record.getMessage() + record.getUrl() + record.getName());
    }
}
