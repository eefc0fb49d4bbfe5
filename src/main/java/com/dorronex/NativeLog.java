/*
 * Exposes a set of static native entry points plus one static callback that routes log messages.
 * logMessage forwards the level, tag and message to whichever LogListener was last registered
 * through setLogListener. When no listener is registered, it writes an error-level entry to the
 * Android log instead.
 */
package com.dorronex;

import android.util.Log;

import app.decoder.decoder.strings.strings.StringDecoder;

public class NativeLog {

    /**
     * Shared by every caller of logMessage; each setLogListener call replaces the previous
     * listener, and passing null sends later messages to the Android log fallback.
     */
    private static LogListener logListener;

    public static native void FEBwvOiii();

    public static native void FEVWriYRMwtZLUoQpDc();

    public static native void MFTmVEDvtcbLd();

    public static native void MNZbcMlxKerYm();

    public static native void VLOoZmIysUtsdSz();

    public static native void YTANxQqpJ(int level);

    public static native void iCCxBHwiMNPyh(int percent, float max);

    public static native void rcWlbAeBAtEyhG(int isDebug, int isEnable);

    public static native void uDihyHlkFN(int isLog);

    public static native void vzeJAvheEiRkDGGjSw(String app, String via, String market, String manufacturer);

    public static native void ziAgFv(int begin, int end);

    /**
     * Static, so it can be called without an instance; the listener is read on each call, so a
     * listener set later affects only later messages.
     */
    public static void logMessage(int level, String tag, String message) {
        if (logListener != null) {
            logListener.onLog(level, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 230));
        }
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }
}
