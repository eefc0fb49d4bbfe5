package app.ouid.core.base.state.holder;

/** Whether OuidHelper.init ran, and whether the device supports the OUID. */
public final class OuidState {
    public static volatile boolean initialized;
    public static volatile boolean ready;

    private OuidState() {
    }
}
