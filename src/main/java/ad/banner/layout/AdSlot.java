package ad.banner.layout;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.cache.store.listener.ReporterPackage.Logger2;

/**
 * A place in the game's screen that shows ads: the request bound to it ({@link AdItem#bindSlot}),
 * its type and width, and its named views.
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
}
