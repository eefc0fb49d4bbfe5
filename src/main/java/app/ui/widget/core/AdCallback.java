/*
 * Common base class for the listener, slot and reward-video ad callbacks.
 */
package app.ui.widget.core;

public class AdCallback {
    
    public void timer(int hashCode) {
        throw null;
    }
}
