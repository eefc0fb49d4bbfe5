package app.core.sdk.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
