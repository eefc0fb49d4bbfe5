package app.cache.store.listener.ReporterPackage;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        get().post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        get().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        get().postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        get().postDelayed(runnable, delayMillis);
    }
}
