/*
 * Declares static native entry points that a loaded native library must implement, integer
 * constants 0 through 8, and one static listener slot for load notifications. Callers register a
 * LoadListener with setListener. The two Java forwarding methods then pass completion and progress
 * events to it. Events that arrive while no listener is set, or after it has been cleared with
 * null, are dropped without error.
 */
package com.pririrel;

public final class zfxbbm {

    public static final int VALUE_3 = 0x3; // 3
    public static final int VALUE_2 = 0x2; // 2
    public static final int VALUE_7 = 0x7; // 7
    public static final int VALUE_6 = 0x6; // 6
    public static final int VALUE_0 = 0x0; // 0
    public static final int VALUE_8 = 0x8; // 8
    public static final int VALUE_5 = 0x5; // 5
    public static final int VALUE_1 = 0x1; // 1
    public static final int VALUE_4 = 0x4; // 4

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private zfxbbm() {}

    /**
     * Calling any native method here before a library that binds it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native int AGiuTTSWseALkpoPPqoD(String text);

    public static native void GUZocnbBgE(int value);

    public static native boolean GmxNxt(String text);

    public static native String HcqMGyPTeHlV(String text, String other);

    public static native boolean MiFRyVn(String text, int value);

    public static native void NHOA(String text);

    public static native void OLDBvlbSusvcb();

    public static native boolean OgKW(String text);

    public static native void PGYBIVsTCJrAhoQ(int value);

    public static native boolean PRFUAZ(String text);

    public static native int QsWton();

    public static native void RTJyWRqDMmvrD();

    public static native void SsjBnYtOGQixXpODWL();

    public static native void SvAUSeyIP(String text);

    public static native void TPPSvzjqPdoTh(int value, String text);

    public static native void VtHNCUIxvsqxiLOrg(int first, int second);

    public static native void XMlc(String text);

    public static native void XcdWQR(String text);

    public static native void XgAFd(String text, int first, int second);

    public static native void YLLIXbhqQDoLvfDBF(boolean flag);

    public static native void YzKxCx(int first, int second, int third);

    public static native boolean ZGEmVW(String text);

    public static native String byDuZeuFfkcoPUZ(String text);

    public static native String dUNugKQNinRH(String text);

    public static native void eyjYZAlzzWvbDBQzuM(String text);

    public static native void fAUsDOnLQpqBpMniAsIm(int value);

    public static native String gMlrKdYMPcOgnpk(String text, int first, int second, int third, int fourth, int fifth);

    public static native boolean goXFEL(String text);

    public static native void gyIAEXFZ(int first, int second);

    public static native boolean iHYzrlCRgUSuNSRv();

    public static native void igOWQswHBwAtGLFsjte();

    public static native int iyIENotKnJOIcVJG();

    public static native int lvzi();

    public static native int mGfUfb(String text, int first, int second);

    public static native void mZhDOuWfRPi(String text);

    public static native void mfTbpFqnWnFSTHQ();

    public static native void nlrIgmZYPlAICHfbfR(int first, int second, int third);

    public static native void pEZzkWDIzjTVcuTP(String text);

    public static native String pFoqkqhteG(String text);

    public static native void pMNMzp(String text);

    public static native void rJBbJ(int first, int second);

    public static native int tGdvMjSRLDWZUhDYye();

    public static native boolean tVRpuZwNYPObSfKGzfBL(String text);

    public static native boolean tykrQAJVujwkGUoU();

    public static native int uHcbZmAfFVIjhCDJlm(String text);

    public static native void ucRptwmsSxje(String text);

    public static native String ulfTkpAcFR(String text);

    public static native void xXNqPernhugZpyMlCxp(String text, int first, int second, int third, int fourth);

    public static native boolean yIilcu(String text);

    public static native void zWYTgtXvZFvBUe(int first, int second);

    /**
     * Holds at most one listener. Each call to setListener replaces the previous one.
     */
    private static LoadListener listener;

    /**
     * Receives the events forwarded by vqOSZIirSjyJFj (completion) and yjUpnv (progress).
     */
    public interface LoadListener {
        void onLoaded();
        void onProgress(int progress);
    }

    /**
     * Passing null clears the slot, so later forwards do nothing.
     */
    public static void setListener(LoadListener loadListener) {
        listener = loadListener;
    }

    // Forwards to the registered listener, if any.
    public static void vqOSZIirSjyJFj() {
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if setListener runs in between.
        LoadListener current = listener;
        if (current != null) {
            current.onLoaded();
        }
    }

    // Forwards to the registered listener, if any.
    public static void yjUpnv(int progress) {
        LoadListener current = listener;
        if (current != null) {
            // The progress value is passed on unchanged, with no range check.
            current.onProgress(progress);
        }
    }
}
