/*
 * Declares static native entry points and holds a single process-wide log listener that
 * dispatchLog forwards entries to. The listener is a plain static field with no synchronization.
 * dispatchLog copies it into a local before the null check, so a concurrent setLogListener(null)
 * cannot cause a NullPointerException between the check and the call.
 */
package com.velvofen;

import android.util.Log;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class NativeBridge {

    /**
     * Null until setLogListener is called; setting it to null later turns forwarding off again and
     * makes dispatchLog fall back to the error log.
     */
    private static LogListener logListener;

    /**
     * Implemented in native code; calling any of these before the matching library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native void AbIcmCxPczZWyFGL();

    public static native void BExoglykstpnNwNxpE(String value);

    public static native void GYgSzyOqeHrYrfoOI(String key, String event, float value);

    public static native void JZImbgCDjAcheQHn();

    public static native void LBxFL(String key, String value);

    public static native void SdmABF(int level, String code, int timestamp);

    public static native void UCMDmRzhMGMJcs(String key, float value);

    public static native void VWUe(String value);

    public static native void bWndrVkErgVlhoCv(int level);

    public static native void cFnQAPVtkQMAeH(String key, String event, float value);

    public static native void fofKpBYqLitDtqBC();

    public static native void gtFQ();

    public static native void nQEPmE();

    public static native void qWqLvZZYsVoP(String key, String name, String type, String value);

    public static native void rEgwtfYt();

    public static native void rXVnjgDbWKYQeRjP(String key, int count, float value);

    public static native void wBzHZneVWxUsF(String key, String name, String type, String value);

    public static native void wgHFgEOXIbOjZvpW(String key, int count, float value);

    public static native void wiqC(String key, int count, float value);

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    // Forwards a log entry to the registered listener, or logs an error when none is set.
    public static void dispatchLog(int level, String tag, String msg) {
        LogListener current = logListener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            // Without a listener, the entry's level, tag and message are dropped, and only a fixed
            // error line is written to Logcat.
            Log.e(StringDecoder3.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 93));
        }
    }
}
