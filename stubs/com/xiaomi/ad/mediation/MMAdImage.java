/* Stand-in for the mediation ad SDK (see MMAdConfig): an image of an ad's material. */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
