package app.plugin.util.text.plugin.prefs;

import ad.banner.layout.AdItem;

/** The game's listener of an ad request it makes through the ad plugin. */
public interface Listener extends AdItem.Listener {
}
