package app.core.sdk.base.core.module;

/** The app's start state in the main process: -1 not started, 0 base context attached, 1 created. */
public final class HttpCall {
    private static int state = -1;

    public static void setState(int value) {
        state = value;
        if (value == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public static int getState() {
        return state;
    }

    private static long startTime;

    /** When the app's base context was attached (epoch ms); 0 before. */
    public static long getStartTime() {
        return startTime;
    }
}
