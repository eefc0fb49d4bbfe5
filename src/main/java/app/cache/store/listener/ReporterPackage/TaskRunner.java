/*
 * Runs a task at once when already on the main looper's thread; otherwise it hands the task to
 * MainThreadPoster.
 */
package app.cache.store.listener.ReporterPackage;

import android.os.Looper;

public class TaskRunner {
    public static void runOnMainThread(Runnable task){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        }
        else
        {
            MainThreadPoster.runOnMainThread(task);
        }
    }
}
