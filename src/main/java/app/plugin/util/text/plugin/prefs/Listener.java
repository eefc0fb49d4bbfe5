package app.plugin.util.text.plugin.prefs;

import ad.banner.layout.AdItem;

public interface Listener extends AdItem.Listener {
}
