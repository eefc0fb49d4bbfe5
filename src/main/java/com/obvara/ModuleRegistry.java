package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import app.util.app.client.HttpCall;
import app.util.text.codec.util.StringDecoder;
import app.util.text.codec.util.http.AdCardView;

public final class ModuleRegistry implements StringDecoder {
    private static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        final SparseArray<Object> cache = new SparseArray<>();
        cache.put(0, new HttpCall());
        modules.put(AdCardView.class, cache);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return modules;
    }
}
