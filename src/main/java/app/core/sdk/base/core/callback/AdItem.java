package app.core.sdk.base.core.callback;

public interface AdItem {
    void onFinish();
}
