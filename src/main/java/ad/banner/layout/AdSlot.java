package ad.banner.layout;

import android.view.View;
import android.view.ViewGroup;

import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cache.store.listener.ReporterPackage.AppLog;

/** A place on screen that shows ads; a native slot's id -1 means the native splash. */
public class AdSlot {
    public enum Mode { reportCount, pendingCount, lastReportTime }

    public int status;
    public String adId;
    public String placement;
    public int type;
    public int width = -1;
    public final HashMap<String, View> views = new HashMap<>();

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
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

    public void reset() {
        status = 0;
    }

    public void start() {
        status = 1;
    }

    public void report(String code, String message, String errorCode, String detail) {
        AppLog.report(code, message + " " + errorCode + " " + detail);
    }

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
        return placement;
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

    public boolean isReady() {
        return status == 1;
    }

    public void detach() {
        status = -1;
    }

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

    public void reportFailure(String code, String message) {
        AdRequest item = AdManager.getInstance().getItem(this);
        if (item != null) {
            item.onFailed(code, message, "", "");
        } else {
            report(code, message, "", "");
        }
    }
}
