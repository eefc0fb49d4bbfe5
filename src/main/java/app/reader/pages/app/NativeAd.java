/*
 * Stores the content of one native ad (title, text, url, timer, image and icon bitmaps, image URL
 * list) together with an AdSlot and optional callbacks. Callers fill the public fields or setters,
 * read them back through the getters, then attach the ad to a view tree with registerViews or
 * registerWithHolder. Those methods pass the views to the matching registrar, then set the slot's
 * labels and reset it. reset releases the held data afterwards; once it has run, getImage and
 * getImageUrls return null, so reads and registration should happen before it.
 */
package app.reader.pages.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.decoder.decoder.strings.strings.ExtraStringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;
import app.cache.store.listener.ReporterPackage.AppLog;
import ad.banner.layout.AdSlot;
import ad.core.model.feed.AdHolder;

public class NativeAd {
    public Object tag;
    public Bitmap iconImage;
    public View view;
    public DownloadCallback downloadCallback;
    public String currentTimeSeconds;
    public AdInteractionListener interactionListener;
    public String url;
    public ContainerRegistrar containerRegistrar;
    public String title;
    public String text;
    public String pendingCount;
    public StringDecoder decoder;
    public String timer;
    public HolderRegistrar holderRegistrar;
    public Bitmap image;
    /**
     * Starts as an empty mutable list so callers can add URLs to it directly; reset sets it to
     * null rather than leaving it empty.
     */
    public List<String> imageUrls = new ArrayList<>();
    public AdSlot adSlot;

    public NativeAd() {
    }

    /**
     * Keeps only the slot; every other field stays null until the caller sets it.
     */
    public NativeAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }


    public String getCurrentTimeSeconds() {
        return currentTimeSeconds;
    }

    public View getView() {
        return view;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    // Detaches the ad slot and drops the bitmaps, views and listeners held by this ad.
    public void reset() {
        // The slot is detached here and cleared only near the end, after the other references are
        // dropped; the adSlot reference itself stays set, so getAdSlot still returns it after
        // reset.
        if (adSlot != null) {
            adSlot.detach();
        }
        AppLog.log(TextDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 151));
        // Only the main image is recycled, and the isRecycled check keeps a second reset from
        // recycling it twice; the icon bitmap is only dereferenced.
        if (image != null) {
            if (!image.isRecycled()) {
                image.recycle();
            }
            image = null;
        }
        if (iconImage != null) {
            iconImage = null;
        }
        if (tag != null) {
            tag = null;
        }
        // The null check lets reset run more than once, since the first call leaves this list
        // null.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (downloadCallback != null) {
            downloadCallback = null;
        }
        if (containerRegistrar != null) {
            containerRegistrar = null;
        }
        if (decoder != null) {
            decoder = null;
        }
        if (interactionListener != null) {
            interactionListener = null;
        }
        if (adSlot != null) {
            adSlot.clear();
        }
        if (view != null) {
            view = null;
        }
    }

    public void registerViews(ViewGroup group, List<View> list, ViewGroup.LayoutParams layoutParams) {
        // The cast makes this call the FrameLayout overload below rather than recurse into itself;
        // layout params of any other LayoutParams subtype throw ClassCastException here.
        registerViews(group, list, (FrameLayout.LayoutParams) layoutParams);
    }

    public void registerWithHolder(AdHolder holder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (holderRegistrar != null) {
            holderRegistrar.register(holder, list, layoutParams);
        }
        // A status of -1 skips the labelling and reset entirely; otherwise isReady chooses which
        // of two label pairs is set before the slot is reset.
        if (adSlot != null && adSlot.getStatus() != -1) {
            if (adSlot.isReady()) {
                adSlot.setLabels(TextDecoder.decode(new byte[]{}, 113), ExtraStringDecoder.decode(new byte[]{}, 211));
            } else {
                adSlot.setLabels(TextDecoder.decode(new byte[]{}, 119), ExtraStringDecoder.decode(new byte[]{}, 79));
            }
            adSlot.reset();
        }
    }

    /**
     * Same flow as registerWithHolder but through containerRegistrar and a plain ViewGroup; with
     * no registrar set, only the slot update runs.
     */
    public void registerViews(ViewGroup group, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (containerRegistrar != null) {
            containerRegistrar.register(group, list, layoutParams);
        }
        if (adSlot != null && adSlot.getStatus() != -1) {
            if (adSlot.isReady()) {
                adSlot.setLabels(ExtraStringDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 31));
            } else {
                adSlot.setLabels(ExtraStringDecoder.decode(new byte[]{}, 153), ExtraStringDecoder.decode(new byte[]{}, 5));
            }
            adSlot.reset();
        }
    }

    public void setDecoder(StringDecoder decoder) {
        this.decoder = decoder;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }

    public String getText() {
        return text;
    }

    public String getTimer() {
        return timer;
    }

    public String getUrl() {
        return url;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public Bitmap getImage() {
        return image;
    }

    public interface DownloadCallback {
    }

    public interface AdInteractionListener {

        void onFinish();

        void onError();

        void onEvent(int code, String message);

        void onClick();

        void onClose();

        void onShow();
    }

    public interface StringDecoder {
    }

    /**
     * Set this or ContainerRegistrar for the matching register method to pass the views on; both
     * are optional and are skipped when null.
     */
    public interface HolderRegistrar {
        void register(AdHolder holder, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface ContainerRegistrar {
        void register(ViewGroup group, List<View> list, FrameLayout.LayoutParams layoutParams);
    }
}
