/*
 * Tracks one ad placement request: it holds a bound AdSlot, a Listener for lifecycle callbacks and
 * a numeric state. The load paths bind a slot once and then notify the listener. release undoes
 * this: it fires the release listener, removes the request from AdManager, sets the slot's status
 * back to 0 and drops both the slot and the listener. After release every dispatch method does
 * nothing, because the listener is null. Each instance takes its id from a static counter at
 * construction.
 */
package ad.banner.layout;

import com.pririrel.NativeBridge;

import java.util.HashMap;

import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.base.webcache.AdBitmapHelper;

public class AdRequest {
    public String placementId = "";
    public AdSlot slot = null;
    public Listener listener = null;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int reportCount = -1;
    public boolean loading = false;

    public void dispatchClick() {
        // Reading the field once into a local means the null check and the call use the same
        // reference.
        Listener current = listener;
        if (current != null) {
            current.onClicked();
        }
    }

    public void dispatchShown() {
        Listener current = listener;
        if (current != null) {
            current.onShown();
        }
    }

    public void clear() {
        release();
    }

    public void onReward() {
        Listener current = listener;
        if (current != null) {
            current.onReward();
        }
    }

    public void close() {
        Listener current = listener;
        if (current != null) {
            current.onClose();
        }
        clear();
    }

    public void dispatchFailure(AdReport report) {
        Listener current = listener;
        if (current != null) {
            current.onFailed(report);
        }
    }

    public void onSlotReport(AdReport report) {
        Listener current = listener;
        if (current != null) {
            current.onSlotReport(report);
        }
    }

    public void release() {
        // Nulling after the call means the release listener fires at most once, even if release
        // runs again.
        if (releaseListener != null) {
            releaseListener.onRelease();
            releaseListener = null;
        }
        AdManager.getInstance().remove(this);
        if (slot != null) {
            // Status 0 undoes the status 1 that bindSlot set.
            slot.setStatus(0);
        }
        slot = null;
        listener = null;
    }

    public String getAdId() {
        // The id is worked out again from placementId on every call, so a new placementId changes
        // it.
        return NativeBridge.convert(placementId);
    }

    public int reportCount() {
        return reportCount;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public void bindSlot(AdSlot slot) {
        // Only the first slot is kept, and later calls are ignored while one is bound. The slot
        // must not be null, or setAdId throws on the null field.
        if (this.slot == null) {
            this.slot = slot;
            this.slot.setAdId(getAdId());
            this.slot.setPlacement(placementId);
            this.slot.setStatus(1);
        }
    }

    public void loadSlot(AdSlot slot) {
        // Unlike load, this has no loading guard. onLoaded fires only when a new slot was actually
        // bound.
        if (this.slot == null && slot != null) {
            bindSlot(slot);
            Listener current = listener;
            if (current != null) {
                current.onLoaded();
            }
        }
    }

    public void load(AdSlot slot) {
        // A second call returns at once until clearPending resets the flag.
        if (this.loading) return;
        this.loading = true;

        if (slot != null && this.slot == null) {
            bindSlot(slot);
            if (listener != null) {
                listener.onLoaded();
            }
        }

        if (listener != null) {
            // Reports whether any slot is bound after the call, which may be one bound earlier.
            // For example, load(null) with nothing bound gives onFetched(false).
            listener.onFetched(this.slot != null);
        }
    }

    public static final int STATE_LOADED = 1;
    public static final int STATE_FINISHED = 4;
    private static int lastId;

    /**
     * Ids start at 1 and rise by one per instance, in order of creation.
     */
    public final int id = ++lastId;
    public String adName;
    public String location;
    public int state;
    public Target target;
    public ReleaseListener releaseListener;
    public final HashMap<String, String> params = new HashMap<>();

    public AdRequest(String adName, String placementId) {
        this.adName = adName;
        this.placementId = placementId;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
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

    public void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public void clearPending() {
        // Lets the next load call run again.
        loading = false;
    }

    public void onLoad() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void onReady() {
        if (listener != null) {
            listener.onFetched(true);
        }
    }

    public void onLoaded(Target target) {
        // The target is stored first because prefetchImage receives this request. The listener
        // then gets onLoaded followed by onFetched(true).
        this.target = target;
        AdBitmapHelper.prefetchImage(this);
        onLoad();
        onReady();
    }

    // A load that comes after the request was closed is not shown.
    public void markLoaded() {
        // Only state 0 moves to STATE_LOADED, so a second call does nothing, and neither does a
        // call after finishAd has set STATE_FINISHED.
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
        // The state is set before close, because close ends in release and drops the listener.
        state = STATE_FINISHED;
        close();
    }

    public void onShow() {
        dispatchShown();
    }

    public void onClick() {
        dispatchClick();
    }

    public void onFailed(String code, String message, String errorCode, String detail) {
        dispatchFailure(new AdReport(code, message, errorCode, detail));
    }

    public void onError(String code, String message) {
        // Fills errorCode and detail with empty strings.
        onFailed(code, message, "", "");
    }

    public void log(String code, String message, String errorCode, String detail) {
        // Goes to the listener's onSlotReport rather than onFailed, so it is not treated as a
        // failure.
        onSlotReport(new AdReport(code, message, errorCode, detail));
    }

    public static void reportEvent(String source, Event event, String placementId) {
        // The logged text is the enum constant's name, a space and the placement id, for example
        // "CLICK" followed by the id.
        AppLog.event(source, event + " " + placementId);
    }

    public enum Event { ERROR, SHOW, EXPOSURE, CLICK, DISMISS }

    public interface ReleaseListener {
        void onRelease();
    }

    /**
     * Callbacks come only while the request still holds this listener, and each one stops after
     * release.
     */
    public interface Listener {
        void onLoaded();

        void onFetched(boolean isFetchSucess);

        void onShown();

        void onClose();

        void onReward();

        void onFailed(AdReport report);

        void onSlotReport(AdReport report);

        void onClicked();
    }
}
