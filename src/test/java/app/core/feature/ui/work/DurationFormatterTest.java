package app.core.feature.ui.work;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class DurationFormatterTest {
    /** The unit labels are hidden: the same decoder calls as the formatter's. */
    private static String text(int hours, int minutes, int seconds) {
        return hours + AltStringDecoder.decode(new byte[]{}, 167) + minutes + StringDecoder.decode(new byte[]{}, 160)
                + seconds + StringDecoder.decode(new byte[]{}, 245);
    }

    @Test
    public void splitsSecondsIntoHoursMinutesAndSeconds() {
        assertEquals(text(2, 2, 5), DurationFormatter.formatDuration(7325));
    }
}
