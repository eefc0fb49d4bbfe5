package app.sdk.ads.core.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdEventTest {

    @Test
    public void buildsSnapshotsOfTheBuilderFlags() {
        AdEvent.FlagBuilder builder = new AdEvent.FlagBuilder();
        AdEvent first = builder.build();
        assertFalse(first.getTimer());
        assertTrue(first.getAuthor());

        AdEvent second = builder.setTimer(true).deactivate().stopElapsed().build();
        assertTrue(second.getTimer());
        assertTrue(second.getAuthor());
        assertFalse(first.getTimer());
    }
}
