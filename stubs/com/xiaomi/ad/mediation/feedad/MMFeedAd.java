/*
 * Stand-in for the mediation ad SDK (see MMAdConfig): a feed ad with no text or images, its material a
 * plain video view. Registering views reports it shown; clicks on them report ad clicks.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final List<View> registered = new ArrayList<>();

    public void registerView(Context context, ViewGroup container, View view, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
            registered.add(v);
        }
        listener.onAdShown(this);
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context) {
        View video = new View(context);
        video.setBackgroundColor(Color.DKGRAY);
        return video;
    }

    public void destroy() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long position, long duration);
    }
}
