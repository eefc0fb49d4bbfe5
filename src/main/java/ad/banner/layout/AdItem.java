package ad.banner.layout;

import com.pririrel.NativeBridge;

import java.util.HashMap;

import app.cache.store.listener.ReporterPackage.Logger2;
import app.core.base.webcache.AdBitmapHelper;

public class AdItem {
    public String timer = "";
    public AdSlot slot = null;
    public Listener lastReportTime = null;
    public int reportCount = -1;
    public boolean loading = false;

    public void dispatchReportCount() {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.reportCount();
        }
    }

    public void onPause() {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.onPause();
        }
    }

    public void currentTimeSeconds2() {
        timer();
    }

    public void onReward() {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.onReward();
        }
    }

    public void close() {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.onClose();
        }
        currentTimeSeconds2();
    }

    public void dispatchTimerReport(AppContextProvider report) {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.timer(report);
        }
    }

    public void onSlotReport(AppContextProvider report) {
        Listener listener = lastReportTime;
        if (listener != null) {
            listener.onSlotReport(report);
        }
    }

    public void timer() {
        if (releaseListener != null) {
            releaseListener.onRelease();
            releaseListener = null;
        }
        AdManager.getInstance().remove(this);
        if (slot != null) {
            slot.setStatus(0);
        }
        slot = null;
        lastReportTime = null;
    }

    public String lastReportTime() {
        return NativeBridge.convert(timer);
    }

    public int reportCount() {
        return reportCount;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public void bindSlot(AdSlot slot) {
        if (this.slot == null) {
            this.slot = slot;
            this.slot.setAdId(lastReportTime());
            this.slot.setTimer(timer);
            this.slot.setStatus(1);
        }
    }

    public void loadSlot(AdSlot slot) {
        if (this.slot == null && slot != null) {
            bindSlot(slot);
            Listener listener = lastReportTime;
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void load(AdSlot slot) {
        if (this.loading) return;
        this.loading = true;

        if (slot != null && this.slot == null) {
            bindSlot(slot);
            if (lastReportTime != null) {
                lastReportTime.onLoaded();
            }
        }

        if (lastReportTime != null) {
            lastReportTime.lastReportTime(this.slot != null);
        }
    }

    public static final int STATE_LOADED = 1;
    public static final int STATE_FINISHED = 4;
    private static int lastId;

    public final int id = ++lastId;
    public String adName;
    public String location;
    public int state;
    public Target target;
    public ReleaseListener releaseListener;
    public final HashMap<String, String> params = new HashMap<>();

    public AdItem(String adName, String placementId) {
        this.adName = adName;
        this.timer = placementId;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return timer;
    }

    public String getAdName() {
        return adName;
    }

    public String getLocation() {
        return location;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getState() {
        return state;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setVideoListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public void clearPending() {
        loading = false;
    }

    public void onLoad() {
        if (lastReportTime != null) {
            lastReportTime.onLoaded();
        }
    }

    public void onReady() {
        if (lastReportTime != null) {
            lastReportTime.lastReportTime(true);
        }
    }

    public void onLoaded(Target target) {
        this.target = target;
        AdBitmapHelper.timer(this);
        onLoad();
        onReady();
    }

    // A load that comes after the request was closed is not shown.
    public void markLoaded() {
        if (state == 0) {
            state = STATE_LOADED;
            onLoad();
        }
    }

    public void markShowing() {
        onShow();
    }

    public void markShown() {
    }

    public void finishAd() {
        state = STATE_FINISHED;
        close();
    }

    public void onShow() {
        onPause();
    }

    public void onClick() {
        dispatchReportCount();
    }

    public void onFailed(String code, String message, String errorCode, String detail) {
        dispatchTimerReport(new AppContextProvider(code, message, errorCode, detail));
    }

    public void onError(String code, String message) {
        onFailed(code, message, "", "");
    }

    public void log(String code, String message, String errorCode, String detail) {
        onSlotReport(new AppContextProvider(code, message, errorCode, detail));
    }

    public static void reportEvent(String source, Event event, String placementId) {
        Logger2.event(source, event + " " + placementId);
    }

    public enum Event { ERROR, SHOW, EXPOSURE, CLICK, DISMISS }

    public interface ReleaseListener {
        void onRelease();
    }

    public interface Listener {
        void onLoaded();

        void lastReportTime(boolean isFetchSucess);

        void onPause();

        void onClose();

        void onReward();

        void timer(AppContextProvider report);

        void onSlotReport(AppContextProvider report);

        void reportCount();
    }
}
