package app.sdk.core.common.logging;

import android.util.Log;

import java.util.List;

public final class LogDispatcher {
    private static final LogDispatcher INSTANCE = new LogDispatcher();

    public static LogDispatcher getInstance() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }

    public void logList(List<String> lines) {
        for (String line : lines) {
            Log.d(LogDispatcher.class.getSimpleName(), line);
        }
    }
}
