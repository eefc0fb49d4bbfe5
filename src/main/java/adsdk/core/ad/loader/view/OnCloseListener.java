package adsdk.core.ad.loader.view;

public interface OnCloseListener {
    void onClose();
}
