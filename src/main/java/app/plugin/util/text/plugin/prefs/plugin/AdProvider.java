package app.plugin.util.text.plugin.prefs.plugin;

/** An ad provider registered with the ad plugin. */
public interface AdProvider {
}
