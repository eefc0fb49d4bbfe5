/*
 * Supplies a fixed provider table that maps the AdPlugin interface to a single AdPluginService
 * instance stored at key 0. The static initializer builds the table once, when the class loads.
 */
package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.service.api.registry.ProviderRegistry;
import app.plugin.app.prefs.AdPluginService;
import app.plugin.util.text.plugin.api.AdPlugin;

public final class ModuleRegistry implements ProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        final SparseArray<Object> cache = new SparseArray<>();
        cache.put(0, new AdPluginService());
        modules.put(AdPlugin.class, cache);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Every caller gets the same mutable map, not a copy.
        return modules;
    }
}
