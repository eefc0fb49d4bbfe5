package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.util.text.codec.util.StringDecoder;
import app.util.text.codec.util.http.Service;

public final class ProviderRegistry implements StringDecoder {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        final SparseArray<Object> cache = new SparseArray<>();
        cache.put(0, new app.util.http.holder.StringDecoder());
        providers.put(Service.class, cache);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
