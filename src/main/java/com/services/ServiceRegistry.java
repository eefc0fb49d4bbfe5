package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.provider.AppContextProvider;
import app.core.service.api.registry.ProviderRegistry;
import app.core.service.api.registry.contract.ContextService;

public final class ServiceRegistry implements ProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {

        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AppContextProvider());
        providers.put(ContextService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
