package ad.banner.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.core.model.feed.FeedBinder;
import app.core.sdk.sdk.base.AppContextProvider;

public class Target {
    public final Context context;
    public final AdRequest request;
    public Object ad;
    public String tag;
    public String title;
    public String description;
    public String ctaText;
    public String iconUrl;
    public String type;
    public String url;
    public String state;
    public String videoUrl;
    public Bitmap bitmap;
    public Bitmap logo;
    public View videoView;
    public ViewGroup container;
    public List<String> images = new ArrayList<>();
    public Listener listener;
    public FeedBinder.HolderBinder holderBinder;
    public FeedBinder.ContainerBinder containerBinder;

    public Target(Context context, AdRequest request) {
        this.context = context;
        this.request = request;
    }

    public Activity getActivity() {
        return AppContextProvider.getInstance().getCurrentActivity();
    }

    public void addView(FrameLayout frame, String name) {
        AdManager.getInstance().getContainer(name).addView(frame);
    }

    public AdRequest getRequest() {
        return request;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getState() {
        return state;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImageUrls(List<String> images) {
        this.images = images;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public Listener getListener() {
        return listener;
    }

    public void setHolderBinder(FeedBinder.HolderBinder holderBinder) {
        this.holderBinder = holderBinder;
    }

    public void setContainerBinder(FeedBinder.ContainerBinder containerBinder) {
        this.containerBinder = containerBinder;
    }

    public interface Listener {
        void onStart();

        void onResume();

        void onPause();

        void onComplete();

        void onError(int code, String message);

        void onLoaded();
    }
}
