package app.plugin.util.text.plugin.prefs;

import ad.banner.layout.AdRequest;

public interface Listener extends AdRequest.Listener {
}
