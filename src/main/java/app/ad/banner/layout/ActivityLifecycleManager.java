package app.ad.banner.layout;

import android.text.TextUtils;

import com.talmetec.AnalyticsHelper;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.cache.store.listener.ReporterPackage.Logger2;
import app.core.sdk.common.singleton.SingletonBase;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder2;

public class ActivityLifecycleManager extends SingletonBase {
    public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();


    public int MODE_ZERO;
    public long lastReportTime;
    public int requestCount;
    public int currentTimeSeconds;
    // ring of the last 16 marks: 1 from markStart, 2 from onEvent
    public final int[] timer = new int[16];
    public ArrayList<Long> timestamps = new ArrayList<>();
    public int pendingCount;
    public int reportCount;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }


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
        Logger2.report(StringDecoder2.decrypt(new byte[]{}, 163), StringDecoder2.decrypt(new byte[]{}, 63));
    }

    public final void reportStartup() {
        reportEvent(StringDecoder.decrypt(new byte[]{}, 173));
        Logger2.report(StringDecoder2.decrypt(new byte[]{}, 112), StringDecoder2.decrypt(new byte[]{}, 7));
    }

    public void reportWithParams(Map<String, String> map) {
        sendEvent(StringDecoder.decrypt(new byte[]{}, 224), map);
        Logger2.report(StringDecoder2.decrypt(new byte[]{}, 86), StringDecoder2.decrypt(new byte[]{}, 16));
    }

    public void throttleReport(String str) {
        if (isAllowed(str)) {
            String x = StringDecoder2.decrypt(new byte[]{}, 163) + requestCount + StringDecoder.decrypt(new byte[]{}, 31) + lastReportTime;
            Logger2.logLine(StringDecoder.decrypt(new byte[]{}, 232), x);
            long elapriod = DeviceInfo.getElapsedRealtime() - lastReportTime;
            if (elapriod > 60000 || elapriod < 0) {
                lastReportTime = DeviceInfo.getElapsedRealtime();
                requestCount = 0;
            }
            requestCount++;
            if (requestCount > 100) {
                lastReportTime = DeviceInfo.getElapsedRealtime();
                requestCount = 0;
                reportSummary();
            }
        }
    }


    public void markStart(String str) {
        if (isAllowed(str)) {
            synchronized (timer) {
                String x = StringDecoder2.decrypt(new byte[]{}, 219);
                Logger2.logLine(x,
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
                        }, 171) + MODE_ZERO + StringDecoder2.decrypt(new byte[]{}, 111) + reportCount);
                int i = MODE_ZERO;
                if (i >= 16) {
                    i = i % 16;
                }
                if (timer[i] == 2) {
                    reportCount--;
                }
                timer[MODE_ZERO % 16] = 1;
                MODE_ZERO++;
            }
        }
    }

    public void reportEvent(String str) {
        sendEvent(str, null);
    }

    public void checkState() {
        String x = "";
        switch (this.pendingCount) {
            case 20:
                x=StringDecoder.decrypt(new byte[]{}, 145);
                reportEvent(x);
                break;
            case 30:
                x=StringDecoder.decrypt(new byte[]{}, 159);
                reportEvent(x);
                break;
            case 40:
                x=StringDecoder2.decrypt(new byte[]{}, 166);
                reportEvent(x);
                break;
            case 50:
                x=StringDecoder.decrypt(new byte[]{}, 249);
                reportEvent(x);
                break;

        }
        switch (this.currentTimeSeconds) {
            case 10:
                x=StringDecoder.decrypt(new byte[]{}, 32);
                reportEvent(x);
                break;
            case 20:
                x=StringDecoder.decrypt(new byte[]{}, 142);
                reportEvent(x);
                break;
            case 30:
                x=StringDecoder2.decrypt(new byte[]{}, 186);
                reportEvent(x);
                break;
        }

    }

    public void sendEvent(String str, Map<String, String> map) {
        if (map != null) {
            app.cache.store.util.StringDecoder.reportEvent(str, new HashMap<String, Object>(map));
        } else {
            app.cache.store.util.StringDecoder.trackEvent(str);
        }

        try {
            Map<String, Object> objectHashMap = new HashMap<>();
            if (map != null) {
                objectHashMap.putAll(map);
            }
            AnalyticsHelper.reportObjectEvent(str, objectHashMap);
        } catch (Exception e) {
        }
    }

    public void onEvent(String str) {
        pendingCount++;
        if (str.equals(StringDecoder2.decrypt(new byte[]{}, 231))) {
            currentTimeSeconds++;
        }
        if (timestamps.size() < 9) {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        } else if (timestamps.size() == 9) {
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
            synchronized (timer) {
                Logger2.logLine(StringDecoder.decrypt(new byte[]{}, 79),
                        StringDecoder2.decrypt(new byte[]{}, 104) + MODE_ZERO + StringDecoder2.decrypt(new byte[]{}, 235) + reportCount);
                int i = MODE_ZERO;
                if (i >= 16) {
                    i = i % 16;
                }
                if (timer[i] != 2) {
                    reportCount++;
                }
                timer[MODE_ZERO % 16] = 2;
                MODE_ZERO++;
                Logger2.logLine(StringDecoder.decrypt(new byte[]{}, 199), StringDecoder2.decrypt(new byte[]{}, 86) + MODE_ZERO + StringDecoder.decrypt(new byte[]{}, 205) + reportCount);
                if (reportCount >= 6) {
                    reportStartup();
                    MODE_ZERO = 0;
                    reportCount = 0;
                    System.arraycopy(new int[16], 0, timer, 0, 16);
                }
            }
        }
    }
}
