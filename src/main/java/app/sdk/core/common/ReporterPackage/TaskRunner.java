package app.cache.store.listener.ReporterPackage;

import android.os.Looper;

public class TaskRunner {
    public static void runOnMainThread(Runnable fn){
        final boolean is_is_main_thread = Looper.myLooper() == Looper.getMainLooper();
        if (is_is_main_thread) {
            fn.run();
        }
        else
        {
            MainThreadPoster.runInBackground(fn);
        }
    }
}
