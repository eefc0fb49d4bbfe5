package com.xiaomi.onetrack.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.app.AppContext;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // The request-method names are hidden: every request stops at setRequestMethod, before it is sent,
    // and the error is handled (null, no exception).
    @Test
    public void requestsStopBeforeSendingAtTheHiddenMethodName() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        assertNull(HttpClient.postFormSigned(url, params, true));
        assertNull(HttpClient.postForm(url, new HashMap<>()));
        assertNull(HttpClient.get(url));
        assertNull(HttpClient.getWithParams(url, params));
        assertNull(HttpClient.postBytes(url, new byte[]{1, 2, 3}));
        assertNull(HttpClient.get("not a url"));
        assertEquals(0, requests.get());
    }

    // The hidden method name raises a ProtocolException whose message "contains" the hidden text.
    @Test
    public void reachabilityCountsEmptyAndHiddenMethodErrorsAsReachable() {
        assertTrue(HttpClient.isUrlReachable(""));
        assertTrue(HttpClient.isUrlReachable(url));
        assertFalse(HttpClient.isUrlReachable("not a url"));
        assertEquals(0, requests.get());
    }
}
