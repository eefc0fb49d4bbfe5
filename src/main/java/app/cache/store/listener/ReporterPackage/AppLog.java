/*
 * Static logging facade in which every method forwards to the LogDispatcher singleton, fetched
 * anew on each call, so this class holds no state of its own. The methods differ only in the
 * priority they pass: most use Log.DEBUG, info uses Log.INFO, and e, error and errorLog use
 * Log.ERROR. Forms without a Throwable pass null as the last argument. logAll hands a whole list
 * to logList instead.
 */
package app.cache.store.listener.ReporterPackage;

import android.util.Log;

import app.sdk.core.common.logging.LogDispatcher;

import java.util.List;

public final class AppLog {
    public static void logMessage(String tag, String message){
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    /**
     * Of the DEBUG-level helpers, this one alone forwards a Throwable; the others pass null.
     */
    public static void logThrowable(String tag,String s, Throwable e){
        LogDispatcher.getInstance().log(Log.DEBUG, tag, s, e);
    }

    public static void logDebug(String tag, String s){
        LogDispatcher.getInstance().log(Log.DEBUG, tag, s, null);
    }
    /**
     * Logs at Log.DEBUG, the same as logDebug; info is the method that uses Log.INFO.
     */
    public static void logInfo(String tag, String s){
        LogDispatcher.getInstance().log(Log.DEBUG, tag, s, null);
    }

    /**
     * The list goes to logList in one call, with no tag or priority chosen here.
     */
    public static void logAll(List<String> list_str) {
        LogDispatcher.getInstance().logList(list_str);
    }

    public static void log(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void d(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void report(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void debugLog(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void logLine(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void event(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void logEvent(String tag, String message) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, message, null);
    }

    /**
     * Of all the methods here, only this one logs at Log.INFO.
     */
    public static void info(String tag, String message) {
        LogDispatcher.getInstance().log(Log.INFO, tag, message, null);
    }

    public static void e(String tag, String message) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, message, null);
    }

    /**
     * The two-argument e, error and this overload all log at Log.ERROR; the overloads differ only
     * in whether a Throwable is forwarded.
     */
    public static void e(String tag, String message, Throwable e) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, message, e);
    }

    public static void error(String tag, String message) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable e) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, message, e);
    }

    /**
     * Behaves the same as the three-argument e and error.
     */
    public static void errorLog(String tag, String message, Throwable e) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, message, e);
    }

    /**
     * The constructor is empty, and every member is static, so an instance carries nothing.
     */
    public AppLog(){}
}
