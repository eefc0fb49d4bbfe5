/*
 * Abstract timer callback on an AdCardView, with a public active flag that starts false.
 */
package app.ui.widget.core;

import app.ui.widget.layout.AdCardView;

public abstract class AdViewCallback {
    
    public boolean active;
    
    public interface Params {
        
    }
    
    public abstract void timer(AdCardView view, Params params);
}
