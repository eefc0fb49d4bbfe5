package app.core.net;

import android.app.Application;

public abstract class AppContextProvider {
    public abstract boolean isReady(Application app);
}
