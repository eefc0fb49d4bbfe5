package adsdk.core.ad.loader.view;

/** Told when a native ad view closes. */
public interface AdEvent {
    void onClose();
}
