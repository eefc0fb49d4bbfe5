package app.cache.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollTaskTest {

    @Test
    public void stopsAfterFiftyRuns() {
        PollTask task = new PollTask();
        AtomicInteger completions = new AtomicInteger();
        CompletableFuture<Void> future = new CompletableFuture<>();
        task.setListener(completions::incrementAndGet);
        task.setFuture(future);

        for (int i = 0; i < 49; i++) {
            task.run();
        }
        assertEquals(0, completions.get());
        assertFalse(future.isCancelled());

        task.run();
        assertEquals(50, task.runCount);
        assertEquals(1, completions.get());
        assertTrue(future.isCancelled());
    }

    @Test
    public void stopRequestEndsOnNextRun() {
        PollTask task = new PollTask();
        AtomicInteger completions = new AtomicInteger();
        CompletableFuture<Void> future = new CompletableFuture<>();
        task.setListener(completions::incrementAndGet);
        task.setFuture(future);

        task.run();
        task.setStopRequested(true);
        task.run();

        assertEquals(1, completions.get());
        assertTrue(future.isCancelled());
    }
}
