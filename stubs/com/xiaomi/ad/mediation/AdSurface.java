/*
 * Stand-in for the mediation ad SDK (see MMAdConfig): a shown ad is this plain view. A click on it is an
 * ad click; its close button (child 0) removes it and closes the ad.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdSurface extends FrameLayout {
    public final View closeButton;

    public AdSurface(Context context, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(Color.rgb(51, 102, 204));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        closeButton = new View(context);
        closeButton.setBackgroundColor(Color.WHITE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                onClose.run();
            }
        });
        addView(closeButton, new LayoutParams(48, 48, Gravity.TOP | Gravity.END));
    }

    public void showIn(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showIn(Activity activity) {
        showIn((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
