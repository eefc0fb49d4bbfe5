package ad.banner.layout.controller;

public class AdInitParams {
    public final String appKey;

    public AdInitParams(String appKey) {
        this.appKey = appKey;
    }
}
