/*
 * Supplies ProviderRegistry with a fixed map built once in a static initializer. The map binds
 * PackageUtil to a sparse array holding a DefaultComponent at key 0. getProviders returns that
 * same shared map on every call.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.impl.DefaultComponent;
import app.core.service.api.registry.ProviderRegistry;
import app.core.util.common.registry.components.PackageUtil;

public final class ComponentRegistry implements ProviderRegistry {
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return registry;
    }

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> value = new SparseArray<>();
        // Key 0 is the only entry, so a lookup under any other key finds nothing.
        value.put(0, new DefaultComponent());
        registry.put(PackageUtil.class, value);
    }

}
