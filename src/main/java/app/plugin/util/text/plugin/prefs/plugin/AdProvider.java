package app.plugin.util.text.plugin.prefs.plugin;

public interface AdProvider {
}
