package app.main.module.module.dialog.shared;

import android.app.Activity;

public class DialogOwner {
    public final Settings settings;
    public final Host host;
    public final Activity activity;

    public DialogOwner(Settings settings, Host host, Activity activity) {
        this.settings = settings;
        this.host = host;
        this.activity = activity;
    }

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

    public static class Host {
        public StateHolder stateHolder;
    }

    public static class StateHolder {
        public void applyState(int state) {
        }
    }
}
