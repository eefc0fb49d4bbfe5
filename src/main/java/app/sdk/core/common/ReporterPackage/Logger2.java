package app.cache.store.listener.ReporterPackage;

import app.sdk.core.common.logging.LogDispatcher;

import java.util.List;

public final class Logger2 {
    public static void logMessage(String tag, String message){
        LogDispatcher.getInstance().log(3, tag, message, null);
    }

    public static void logThrowable(String tag,String s, Throwable e){
        LogDispatcher.getInstance().log(3, tag, s, e);
    }

    public static void logDebug(String tag, String s){
        LogDispatcher.getInstance().log(3, tag, s, null);
    }
    public static void logInfo(String tag, String s){
        LogDispatcher.getInstance().log(3, tag, s, null);
    }

    public static void logAll(List<String> list_str) {
        LogDispatcher.getInstance().logList(list_str);
    }

    public static void log(String tag, String message) {
        LogDispatcher.getInstance().log(3, tag, message, null);
    }

    public static void e(String tag, String message, Throwable e) {
        LogDispatcher.getInstance().log(6, tag, message, e);
    }

    public Logger2(){}
}
