package app.core.sdk.base.core.callback;

public interface InitFinishListener {
    void onFinish();
}
