package app.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.decoder.decoder.strings.strings.StringDecoder;

/**
 * The ID check (RealNameActivity's validator). Its patterns, tables and messages are hidden, so
 * only the flow runs: each input, of the right length or not, with a bad date or a bad character,
 * gets an answer, and none throws.
 */
public class IdCheckTest {
    @Test
    public void everyInputGetsAnAnswer() {
        String ok = StringDecoder.decode(new byte[]{}, 179);
        for (String id : new String[]{"12345", "110101199003071234", "110101900307123", null}) {
            assertEquals(ok, IdCardValidator.checkIdCard(id));
        }
    }
}
