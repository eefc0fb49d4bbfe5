package app.main.module.module.dialog.shared;

import android.app.Activity;

/** What a dialog's confirm button acts on: the dialog's settings, its host and its activity. */
public class DialogOwner {
    public final Settings settings;
    public final Host host;
    public final Activity activity;

    public DialogOwner(Settings settings, Host host, Activity activity) {
        this.settings = settings;
        this.host = host;
        this.activity = activity;
    }

    /** Whether the dialog's option is on, and the state it stands for. */
    public static class Settings {
        private final boolean enabled;
        private final int state;

        public Settings(boolean enabled, int state) {
            this.enabled = enabled;
            this.state = state;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getState() {
            return state;
        }
    }

    /** The dialog's host; its state holder may be absent. */
    public static class Host {
        public StateHolder decoder;
    }

    /** Keeps the state last applied to it. */
    public static class StateHolder {
        public int state;

        public void applyState(int state) {
            this.state = state;
        }
    }
}
