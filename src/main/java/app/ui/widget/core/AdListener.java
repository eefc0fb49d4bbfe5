/*
 * Abstract receiver for an ad unit being shown, clicked or failing.
 */
package app.ui.widget.core;

import app.ui.widget.layout.AdUnit;

public abstract class AdListener extends AdCallback {
    public abstract void onAdShow(AdUnit ad);
    public abstract void onAdClick(AdUnit ad);
    public abstract void onAdError(AdUnit ad);
}
