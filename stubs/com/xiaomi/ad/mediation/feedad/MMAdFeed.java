/* Stand-in for the mediation ad SDK (see MMAdConfig): loads a self-rendered feed ad for a placement. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String placementId;

    public MMAdFeed(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = MMAdError.checkPlacement(placementId);
        if (error != null) {
            listener.onFeedAdLoadError(error);
        } else {
            listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd()));
        }
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
