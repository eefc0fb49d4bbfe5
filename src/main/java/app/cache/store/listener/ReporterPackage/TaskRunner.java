package app.cache.store.listener.ReporterPackage;

import android.os.Looper;

public class TaskRunner {
    public static void runOnMainThread(Runnable task){
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            task.run();
        }
        else
        {
            MainThreadPoster.runOnMainThread(task);
        }
    }
}
