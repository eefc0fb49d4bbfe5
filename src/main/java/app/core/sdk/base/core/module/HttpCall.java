package app.core.sdk.base.core.module;

/** The app's start state in the main process: -1 not started, 0 base context attached, 1 created. */
public final class HttpCall {
    private static int state = -1;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
