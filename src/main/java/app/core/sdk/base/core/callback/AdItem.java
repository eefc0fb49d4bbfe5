package app.core.sdk.base.core.callback;

/** Called by the client module when its init has finished. */
public interface AdItem {
    void onFinish();
}
