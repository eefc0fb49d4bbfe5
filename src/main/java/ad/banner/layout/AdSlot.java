package ad.banner.layout;

import android.view.View;
import android.view.ViewGroup;

import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cache.store.listener.ReporterPackage.Logger2;

/**
 * A place in the game's screen that shows ads: the request bound to it ({@link AdItem#bindSlot}),
 * its type and width, and its named views. A native ad's slot also has an id (-1: the native splash),
 * the channel, open type and style its view is chosen by, its settings ({@link #getExtra}) and the
 * anchors of the ads embedded in it.
 */
public class AdSlot {
    public enum Mode { reportCount, pendingCount, lastReportTime }

    public int status;
    public String adId;
    public String timer;
    public int type;
    public int width = -1;
    public final HashMap<String, View> views = new HashMap<>();

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public View findView(String name) {
        return views.get(name);
    }

    /** The slot is free again. */
    public void reset() {
        status = 0;
    }

    public void start() {
        status = 1;
    }

    public void report(String code, String message, String errorCode, String detail) {
        Logger2.report(code, message + " " + errorCode + " " + detail);
    }

    /** Shows (reportCount), hides (pendingCount) or removes (lastReportTime) a view, at the given width. */
    public static void setVisibility(View view, Mode mode, int width) {
        if (view == null) {
            return;
        }
        view.setVisibility(mode == Mode.reportCount ? View.VISIBLE : mode == Mode.pendingCount ? View.INVISIBLE : View.GONE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && width >= 0) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public int slotId = -1;
    public String channel = "";
    public String openType = "";
    public int style;
    public String sourceName = "";
    public String targetId = "";
    public String label;
    public String subLabel;
    public final HashMap<String, String> extras = new HashMap<>();
    public final List<AdSlot> embedded = new ArrayList<>();

    public int getSlotId() {
        return slotId;
    }

    public String getChannel() {
        return channel;
    }

    public String getOpenType() {
        return openType;
    }

    public int getStyle() {
        return style;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The setting of that name, "" when it is not set. */
    public String getExtra(String name) {
        String value = extras.get(name);
        return value == null ? "" : value;
    }

    public void putExtra(String name, String value) {
        extras.put(name, value);
    }

    public String getAdUnitId() {
        return adId;
    }

    public String getPlacement() {
        return timer;
    }

    public String getPackageName() {
        return DeviceInfo.getPackageName();
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceKey();
    }

    public String getAppLocale() {
        return Locale.getDefault().toString();
    }

    public int getStatus() {
        return status;
    }

    /** A request is bound to the slot. */
    public boolean isReady() {
        return status == 1;
    }

    /** The slot no longer holds an ad (status -1). */
    public void detach() {
        status = -1;
    }

    /** Drops the slot's named views. */
    public void clear() {
        views.clear();
    }

    public void setLabels(String label, String subLabel) {
        this.label = label;
        this.subLabel = subLabel;
    }

    public void removeEmbedded(AdSlot anchor) {
        embedded.remove(anchor);
    }

    /** The request bound to the slot hears of the failure; without one it is logged. */
    public void reportFailure(String code, String message) {
        AdItem item = AdManager.getInstance().getItem(this);
        if (item != null) {
            item.onFailed(code, message, "", "");
        } else {
            report(code, message, "", "");
        }
    }
}
