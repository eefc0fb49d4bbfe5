/*
 * Counts analytics calls and turns some call patterns into reports, all sent through sendEvent,
 * which forwards each event to UmengReporter and AnalyticsHelper. throttleReport counts allowed
 * calls in a 60-second window and sends a summary when the count passes 100. markStart and onEvent
 * both write into a shared 16-slot ring, and a startup report goes out once six slots hold onEvent
 * marks. onEvent also keeps timestamps for a burst check and then runs checkState, which reports
 * count milestones. The ring, markCount and eventMarks are changed only while holding the marks
 * lock; the other counters are updated without it.
 */
package app.ad.banner.layout;

import android.text.TextUtils;

import com.talmetec.AnalyticsHelper;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.sdk.common.singleton.SingletonBase;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder2;

public class AnalyticsThrottle extends SingletonBase {
    public static final AnalyticsThrottle INSTANCE = new AnalyticsThrottle();


    /**
     * Total ring writes; markCount modulo 16 gives the next slot, and it returns to 0 after a
     * startup report.
     */
    public int markCount;
    /**
     * Elapsed-realtime start of the current throttleReport window.
     */
    public long windowStart;
    /**
     * Allowed throttleReport calls counted in the current window.
     */
    public int requestCount;
    /**
     * Counts onEvent calls whose argument equals one specific string; it is never reset here.
     */
    public int keyEventCount;
    // ring of the last 16 marks: 1 from markStart, 2 from onEvent
    public final int[] marks = new int[16];
    /**
     * Holds up to nine onEvent times for the burst check.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();
    /**
     * Counts every onEvent call, allowed or not, and is never reset here.
     */
    public int eventCount;
    /**
     * Number of ring slots holding 2; markStart and onEvent keep it in step with the ring.
     */
    public int eventMarks;

    public static AnalyticsThrottle getInstance() {
        return INSTANCE;
    }


    /**
     * Returns false for null or empty input, and for text whose lowercase form contains any of
     * three strings returned by StringDecoder2.decrypt. Only allowed strings affect the window
     * counter and the ring.
     */
    public final boolean isAllowed(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lower = str.toLowerCase();
        if (lower.contains(StringDecoder2.decrypt(new byte[]{}, 31))) {
            return false;
        } else if (lower.contains(StringDecoder2.decrypt(new byte[]{}, 255))) {
            return false;
        } else if (lower.contains(StringDecoder2.decrypt(new byte[]{}, 158))) {
            return false;
        } else {
            return true;
        }
    }

    public final void reportSummary() {
        reportEvent(StringDecoder2.decrypt(new byte[]{}, 204));
        AppLog.report(StringDecoder2.decrypt(new byte[]{}, 163), StringDecoder2.decrypt(new byte[]{}, 63));
    }

    public final void reportStartup() {
        reportEvent(StringDecoder.decrypt(new byte[]{}, 173));
        AppLog.report(StringDecoder2.decrypt(new byte[]{}, 112), StringDecoder2.decrypt(new byte[]{}, 7));
    }

    public void reportWithParams(Map<String, String> map) {
        // Sends the event with the caller's pairs.
        sendEvent(StringDecoder.decrypt(new byte[]{}, 224), map);
        AppLog.report(StringDecoder2.decrypt(new byte[]{}, 86), StringDecoder2.decrypt(new byte[]{}, 16));
    }

    public void throttleReport(String str) {
        if (isAllowed(str)) {
            String message = StringDecoder2.decrypt(new byte[]{}, 163) + requestCount + StringDecoder.decrypt(new byte[]{}, 31) + windowStart;
            AppLog.logLine(StringDecoder.decrypt(new byte[]{}, 232), message);
            long elapsed = DeviceInfo.getElapsedRealtime() - windowStart;
            // A gap above 60000 ms, or a negative gap, starts a new window. Example: with
            // windowStart 10000, a call at 75000 gives a gap of 65000, so the count restarts at 0
            // and then becomes 1.
            if (elapsed > 60000 || elapsed < 0) {
                windowStart = DeviceInfo.getElapsedRealtime();
                requestCount = 0;
            }
            requestCount++;
            // The 101st allowed call in one window sends the summary and resets the count to 0. A
            // burst of 250 calls within a minute therefore sends two summaries, at calls 101 and
            // 202.
            if (requestCount > 100) {
                windowStart = DeviceInfo.getElapsedRealtime();
                requestCount = 0;
                reportSummary();
            }
        }
    }


    public void markStart(String str) {
        if (isAllowed(str)) {
            synchronized (marks) {
                AppLog.logLine(StringDecoder2.decrypt(new byte[]{}, 219),
                        StringDecoder2.decrypt(new byte[]{
                                (byte) -58, (byte) -87, (byte) -57, (byte) -82,
                                (byte) -38, (byte) -75, (byte) -57, (byte) -108,
                                (byte) -4, (byte) -109, (byte) -28, (byte) -60,
                                (byte) -28, (byte) -60, (byte) -89, (byte) -53,
                                (byte) -94, (byte) -63, (byte) -86, (byte) -21,
                                (byte) -123, (byte) -31, (byte) -78, (byte) -38,
                                (byte) -75, (byte) -62, (byte) -127, (byte) -18,
                                (byte) -101, (byte) -11, (byte) -127, (byte) -14,
                                (byte) -46, (byte) -17, (byte) -49
                        }, 171) + markCount + StringDecoder2.decrypt(new byte[]{}, 111) + eventMarks);
                // Gives the same index as markCount % 16 for non-negative counts. Example:
                // markCount 17 maps to slot 1.
                int i = markCount;
                if (i >= 16) {
                    i = i % 16;
                }
                // When a slot holding an onEvent mark is overwritten, eventMarks is decremented so
                // it still equals the number of 2s in the ring.
                if (marks[i] == 2) {
                    eventMarks--;
                }
                marks[markCount % 16] = 1;
                markCount++;
            }
        }
    }

    /**
     * Passing a null map makes sendEvent send the name alone.
     */
    public void reportEvent(String str) {
        sendEvent(str, null);
    }

    /**
     * Sends one report when eventCount is exactly 20, 30, 40 or 50. Separately, it sends one when
     * keyEventCount is exactly 10, 20 or 30. Since both counts move by one per onEvent call, each
     * value is hit on a single call.
     */
    public void checkState() {
        String event = "";
        switch (this.eventCount) {
            case 20:
                event=StringDecoder.decrypt(new byte[]{}, 145);
                reportEvent(event);
                break;
            case 30:
                event=StringDecoder.decrypt(new byte[]{}, 159);
                reportEvent(event);
                break;
            case 40:
                event=StringDecoder2.decrypt(new byte[]{}, 166);
                reportEvent(event);
                break;
            case 50:
                event=StringDecoder.decrypt(new byte[]{}, 249);
                reportEvent(event);
                break;

        }
        switch (this.keyEventCount) {
            case 10:
                event=StringDecoder.decrypt(new byte[]{}, 32);
                reportEvent(event);
                break;
            case 20:
                event=StringDecoder.decrypt(new byte[]{}, 142);
                reportEvent(event);
                break;
            case 30:
                event=StringDecoder2.decrypt(new byte[]{}, 186);
                reportEvent(event);
                break;
        }

    }

    /**
     * With a map, UmengReporter gets a copy and AnalyticsHelper gets the same pairs. With null,
     * UmengReporter gets only the name and AnalyticsHelper gets an empty map.
     */
    public void sendEvent(String str, Map<String, String> map) {
        if (map != null) {
            app.cache.store.util.UmengReporter.reportEvent(str, new HashMap<String, Object>(map));
        } else {
            app.cache.store.util.UmengReporter.trackEvent(str);
        }

        // Exceptions from AnalyticsHelper are caught and dropped, so sendEvent does not throw from
        // this call.
        try {
            Map<String, Object> objectHashMap = new HashMap<>();
            if (map != null) {
                objectHashMap.putAll(map);
            }
            AnalyticsHelper.reportObjectEvent(str, objectHashMap);
        } catch (Exception e) {
        }
    }

    /**
     * The counters, burst check and checkState run for every string, even ones isAllowed rejects;
     * only the ring update depends on isAllowed. str must be non-null because equals is called on
     * it.
     */
    public void onEvent(String str) {
        eventCount++;
        if (str.equals(StringDecoder2.decrypt(new byte[]{}, 231))) {
            keyEventCount++;
        }
        if (timestamps.size() < 9) {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        } else if (timestamps.size() == 9) {
            // If the oldest of nine stored times is within three minutes of now, the list is
            // cleared and a burst event is sent; otherwise the oldest time is dropped and now is
            // added. Example: nine times starting at 0 and a call at 170000 gives 170000 ≤ 180000,
            // so the burst is reported.
            if ((DeviceInfo.getElapsedRealtime() - timestamps.get(0))
                    <= 3 * 60 * 1000) {
                timestamps.clear();
                reportEvent(StringDecoder2.decrypt(new byte[]{}, 189));
            } else {
                timestamps.remove(0);
                timestamps.add(DeviceInfo.getElapsedRealtime());
            }
        }
        checkState();
        if (isAllowed(str)) {
            synchronized (marks) {
                AppLog.logLine(StringDecoder.decrypt(new byte[]{}, 79),
                        StringDecoder2.decrypt(new byte[]{}, 104) + markCount + StringDecoder2.decrypt(new byte[]{}, 235) + eventMarks);
                int i = markCount;
                if (i >= 16) {
                    i = i % 16;
                }
                // If the slot already holds 2, eventMarks stays the same.
                if (marks[i] != 2) {
                    eventMarks++;
                }
                marks[markCount % 16] = 2;
                markCount++;
                AppLog.logLine(StringDecoder.decrypt(new byte[]{}, 199), StringDecoder2.decrypt(new byte[]{}, 86) + markCount + StringDecoder.decrypt(new byte[]{}, 205) + eventMarks);
                // Six onEvent marks among the ring's 16 slots send the startup report, then the
                // ring, markCount and eventMarks all restart from zero. Example: six allowed
                // onEvent calls in a row bring eventMarks from 0 to 6.
                if (eventMarks >= 6) {
                    reportStartup();
                    markCount = 0;
                    eventMarks = 0;
                    System.arraycopy(new int[16], 0, marks, 0, 16);
                }
            }
        }
    }
}
