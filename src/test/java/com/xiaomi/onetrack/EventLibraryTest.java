package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.onetrack.api.EventParams;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.database.DbExecutor;
import com.xiaomi.onetrack.database.IoExecutor;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.db.executor.EventDbExecutor;
import com.xiaomi.onetrack.db.model.TrackingUrlEvent;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.util.EventExtras;
import com.xiaomi.onetrack.util.TrackLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class EventLibraryTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
        AppContext.init(app);
    }

    @After
    public void tearDown() {
        TrackLogger.debugMode = false;
    }

    private static Thread threadOf(Consumer<Runnable> executor) throws Exception {
        FutureTask<Thread> task = new FutureTask<>(Thread::currentThread);
        executor.accept(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void executorsRunWorkOnTheirOwnThreads() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        Thread dbThread = threadOf(DbExecutor::post);
        Thread ioThread = threadOf(IoExecutor::post);
        Thread eventDbThread = threadOf(EventDbExecutor::post);
        assertNotSame(main, dbThread);
        assertNotSame(main, ioThread);
        assertNotSame(main, eventDbThread);
        // config lookups block on DbExecutor's thread, so the other executors must not be it
        assertNotSame(dbThread, ioThread);
        assertNotSame(dbThread, eventDbThread);
        assertEquals(ioThread, threadOf(IoExecutor::post));
    }

    @Test
    public void intervalsDefaultAndFollowThePolicy() {
        Map<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        assertEquals(defaults, ConfigManager.getIntervals());

        assertEquals(1000, UploadControl.getInterval(0));
        assertEquals(15000, UploadControl.getInterval(1));
        assertEquals(900000, UploadControl.getInterval(2));
        assertEquals(60000, UploadControl.getInterval(3));
        TrackLogger.debugMode = true;
        assertEquals(0, UploadControl.getInterval(2));
    }

    @Test
    public void retryIsDueAfterThePolicyIntervalAndAtMostThreeTimes() {
        EventDatabase db = EventDatabase.getInstance();
        long now = 10_000_000L;
        assertTrue(db.isRetryDue(now, now, 0));
        assertFalse(db.isRetryDue(now, now - 999, 1));
        assertTrue(db.isRetryDue(now, now - 1000, 1));
        assertFalse(db.isRetryDue(now, now - 14_999, 2));
        assertTrue(db.isRetryDue(now, now + 15_000, 2));
        assertFalse(db.isRetryDue(now, now - 899_999, 3));
        assertTrue(db.isRetryDue(now, now - 900_000, 3));
        assertFalse(db.isRetryDue(now, 0, 4));
    }

    // All payload keys are hidden and come out as the same empty name, so the last value put stays;
    // the test shows the whole build runs off the main thread without failing.
    @Test
    public void eventJsonIsBuiltOffTheMainThread() throws Exception {
        Configuration config = new Configuration("app", "plugin", "", "ad", null, false);
        EventExtras extras = new EventExtras(null);
        JSONObject byName = offMain(() -> EventData.buildJson("open", config, null, extras, false, false));
        assertEquals(1, byName.length());
        assertEquals(false, byName.get(""));

        EventParams params = new EventParams("open", "app", null, "1.0", "1", 5L);
        JSONObject byParams = offMain(() -> EventData.buildJson(params, config, null, extras, false, true));
        assertEquals(1, byParams.length());
    }

    @Test
    public void trackingUrlEventTurnsEachUrlIntoARecord() throws Exception {
        // the event's JSON keys are hidden (the empty name under the stand-in decoder)
        String json = "{\"\":{\"\":[\"http://127.0.0.1/ping\",\"\"]}}";
        TrackingUrlEvent event = offMain(() -> new TrackingUrlEvent("open", "plugin", "app", json));
        List<EventRecord> records = event.getRecords();
        assertNotNull(records);
        assertEquals(1, records.size());
        EventRecord record = records.get(0);
        assertEquals("http://127.0.0.1/ping", record.getUrl());
        assertEquals("open", record.getEventName());
        assertEquals("app", record.getAppId());
        assertEquals("plugin", record.getPluginId());
        assertEquals(event.getCreateTime(), record.getTimestamp());
        assertTrue(record.isValid());
        assertEquals(0, event.getType());
    }

    @Test
    public void trackingUrlEventWithoutRecordsKeepsItsData() throws Exception {
        String json = "{\"name\":\"open\"}";
        TrackingUrlEvent event = offMain(() -> new TrackingUrlEvent("open", "plugin", "app", json));
        assertNotNull(event.getData());
        assertEquals(json, event.getData().toString());
        assertNull(event.getRecords());
    }
}
