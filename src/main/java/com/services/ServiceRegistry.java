/*
 * Holds one static map from a service interface to providers keyed by int. It is filled once when
 * the class loads, with a LifecycleService at key 0 under AppLifecycle. getProviders returns that
 * same map object.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.net.LifecycleService;
import app.core.service.api.registry.ProviderRegistry;
import app.core.util.base.net.lifecycle.AppLifecycle;

public final class ServiceRegistry implements ProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {

        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LifecycleService());
        providers.put(AppLifecycle.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
