package app.plugin.util.text.plugin.prefs;

/** The ad plugin's request listener. */
public interface Listener {
}
