package app.core.sdk.base.core.module;

// The app's start in the main process: -1 not started, 0 base context attached, 1 created.
public final class AppStartState {
    public static void setState(int value) {
        if (value == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    private static long startTime;

    /** Epoch ms when the base context was attached; 0 before. */
    public static long getStartTime() {
        return startTime;
    }
}
