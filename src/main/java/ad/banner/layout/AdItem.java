package ad.banner.layout;

import com.pririrel.NativeBridge;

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
        HttpCall.getInstance().remove(this);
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
