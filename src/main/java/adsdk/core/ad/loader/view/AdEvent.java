package adsdk.core.ad.loader.view;

public interface AdEvent {
    void onClose();
}
