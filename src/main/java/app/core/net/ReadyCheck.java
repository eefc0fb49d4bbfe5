/*
 * Abstract check that reports whether something is ready for an Application.
 */
package app.core.net;

import android.app.Application;

public abstract class ReadyCheck {
    public abstract boolean isReady(Application app);
}
