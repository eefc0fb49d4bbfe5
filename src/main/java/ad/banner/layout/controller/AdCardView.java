package ad.banner.layout.controller;

public class AdCardView {
    public final String appKey;

    public AdCardView(String appKey) {
        this.appKey = appKey;
    }
}
