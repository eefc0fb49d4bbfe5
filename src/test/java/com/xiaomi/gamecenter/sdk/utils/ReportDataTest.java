package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    private static String[] slots(EventBean e) {
        return new String[]{e.type, e.oid, e.oidName, e.aid, e.adp, e.ext0, e.ext1, e.ext2};
    }

    @Test
    public void anEventRightAfterInitGoesOutUnderTheRefreshedHeader() throws InterruptedException {
        DataSDK.events.clear();
        ReportData.init(RuntimeEnvironment.getApplication(), "dev-app", "jar-1", "svc-1", "game-1");

        ReportData.createViewData("o1");

        long deadline = System.currentTimeMillis() + 20000;
        while (DataSDK.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, DataSDK.events.size());
        assertTrue(DataSDK.events.get(0).header.localTime > 0);
    }

    @Test
    public void eachReportPutsItsArgumentsInTheirSlots() throws InterruptedException {
        DataSDK.events.clear();
        ReportData.init(RuntimeEnvironment.getApplication(), "dev-app", "jar-1", "svc-1", "game-1");
        ReportData.startEvent();
        ReportData.setFuid(42L);
        List<ItemBean> items = Collections.singletonList(new ItemBean());

        ReportData.createNoticeBackData("o1", "a1", "p1");
        ReportData.createNoticeClickData("o2", "a2", "p2");
        ReportData.createNoticeViewData("o3", "a3", "p3", "e3");
        ReportData.createViewData("o4", "n4", "a4", "e4");
        ReportData.createClickData("o5", "n5", "a5", "p5");
        ReportData.createBackData("o6", "n6", "a6", "x0", "x1", "x2", "p6");
        ReportData.createClickData("o7", "a7", items);
        ReportData.createAntiData("o8", "p8", 30L);

        long deadline = System.currentTimeMillis() + 20000;
        while (DataSDK.events.size() < 8 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        List<EventBean> events = DataSDK.events;
        assertEquals(8, events.size());
        assertArrayEquals(new String[]{"back", "o1", null, "a1", "p1", null, null, null}, slots(events.get(0)));
        assertArrayEquals(new String[]{"click", "o2", null, "a2", "p2", null, null, null}, slots(events.get(1)));
        assertArrayEquals(new String[]{"view", "o3", null, "a3", "p3", "e3", null, null}, slots(events.get(2)));
        assertArrayEquals(new String[]{"view", "o4", "n4", "a4", null, "e4", null, null}, slots(events.get(3)));
        assertArrayEquals(new String[]{"click", "o5", "n5", "a5", "p5", null, null, null}, slots(events.get(4)));
        assertArrayEquals(new String[]{"back", "o6", "n6", "a6", "p6", "x0", "x1", "x2"}, slots(events.get(5)));
        assertArrayEquals(new String[]{"click", "o7", null, "a7", null, null, null, null}, slots(events.get(6)));
        assertSame(items, events.get(6).items);
        assertArrayEquals(new String[]{"anti", "o8", null, null, "p8", null, null, null}, slots(events.get(7)));
        assertEquals(30L, events.get(7).interval);

        // Every event goes out under the header init() filled, refreshed before it was kept.
        EventBean last = events.get(7);
        assertEquals("dev-app", last.header.devAppId);
        assertEquals("game-1", last.header.clientVersion);
        assertEquals("42", last.header.fuid);
        assertTrue(last.header.localTime > 0);
    }
}
