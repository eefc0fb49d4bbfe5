package ad.banner.layout.controller;

/** Where the ads come from: the mediation SDK's app key. */
public class AdCardView {
    public final String appKey;

    public AdCardView(String appKey) {
        this.appKey = appKey;
    }
}
