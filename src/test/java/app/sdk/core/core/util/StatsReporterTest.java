package app.sdk.core.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/level");
            byte[] body = (found ? "level 3" : "no such page").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String fetch(String url) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        StatsReporter.fetch(url, body -> {
            result.set(body);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void fetchGivesTheBodyOnlyFor200() throws Exception {
        assertEquals("level 3", fetch(base + "/level"));
        assertEquals("", fetch(base + "/missing"));
        assertEquals("", fetch("not a url"));
        server.stop(0);
        assertEquals("", fetch(base + "/level")); // nothing answers
    }

    @Test
    public void levelOnlyRisesAndItsClockStartsAtTheFirstLevel() {
        StatsReporter.level = -1;
        StatsReporter.levelStartTime = 0;
        StatsReporter.setLevel(1);
        long start = StatsReporter.getLevelStartTime();
        assertTrue(start > 0);
        StatsReporter.setLevel(0);
        assertEquals(1, StatsReporter.level);
        StatsReporter.setLevel(3);
        assertEquals(3, StatsReporter.level);
        assertEquals(start, StatsReporter.getLevelStartTime());
    }
}
