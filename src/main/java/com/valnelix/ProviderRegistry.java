/*
 * Supplies a fixed provider table that maps AnalyticsService to a single AnalyticsHubService
 * instance stored at key 0. The static initializer builds it once, when the class loads.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.core.common.cache.service.AnalyticsService;

public final class ProviderRegistry implements app.core.service.api.registry.ProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        final SparseArray<Object> cache = new SparseArray<>();
        cache.put(0, new app.cache.store.AnalyticsHubService());
        providers.put(AnalyticsService.class, cache);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // The shared static map is returned directly, so a caller's changes affect all later
        // callers.
        return providers;
    }
}
